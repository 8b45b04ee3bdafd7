/*
 * Returns the layout create_order_address_header as the view type for every position, so each
 * Address item uses the address header layout.
 */
package com.zalsatra.genesis.order.create;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;
import com.zalsatra.genesis.library.data.bean.order.Address;

public class CreateOrderHeaderAdapter extends BaseVLayoutAdapter<Address>{

    @Override
    public int getItemViewType(int position) {
        return R.layout.create_order_address_header;
    }
}
