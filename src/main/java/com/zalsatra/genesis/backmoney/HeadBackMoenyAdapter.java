/*
 * Adapter for the header section of the back-money list. It adds no binding of its own and reports
 * the header layout id as the view type for every position.
 */
package com.zalsatra.genesis.backmoney;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.bean.BackMoney;

public class HeadBackMoenyAdapter extends BaseVLayoutAdapter<BackMoney> {


    @Override
    protected void bind(DefaultViewHolder holder, BackMoney data, int position) {
        super.bind(holder, data, position);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.headview_backmoeny;
    }
}
