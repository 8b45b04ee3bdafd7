/*
 * Returns the layout create_order_remark_footer as the view type for every footer position.
 */
package com.zalsatra.genesis.order.create;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;

public class CreateOrderFooterAdapter extends BaseVLayoutAdapter<String>{

    @Override
    public int getItemViewType(int position) {
        return R.layout.create_order_remark_footer;
    }
}
