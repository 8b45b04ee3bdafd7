/*
 * Shows each string as a single text row in a plain header layout; ShopDetailFragment uses it as a
 * section title above the goods.
 */
package com.zalsatra.genesis.shop;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;

public class SeriesTipAdapter extends BaseVLayoutAdapter<String> {

    @Override
    protected void bind(DefaultViewHolder holder,String data,int position){
        holder.setText(R.id.tv_tip,data);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.normal_top_vlayout_item;
    }

}
