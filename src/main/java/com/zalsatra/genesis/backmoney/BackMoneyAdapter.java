/*
 * List adapter for cash-back entries. It uses the item_back_money layout id as the view type at
 * every position, and bind writes nothing into the row.
 */
package com.zalsatra.genesis.backmoney;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.bean.BackMoney;

public class BackMoneyAdapter extends BaseVLayoutAdapter<BackMoney> {
    @Override
    protected void bind(DefaultViewHolder holder, BackMoney data, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_back_money;
    }
}
