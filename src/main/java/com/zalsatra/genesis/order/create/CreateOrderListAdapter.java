/*
 * Binds each cart entry as a row showing the rounded main image with a square placeholder, the
 * goods name and the single price.
 */
package com.zalsatra.genesis.order.create;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.data.bean.shopcart.ShopCartGood;
import com.zalsatra.genesis.library.data.shopcart.ShopCart;

public class CreateOrderListAdapter extends BaseVLayoutAdapter<ShopCart> {
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_create_order_good;
    }

    @Override
    protected void bind(DefaultViewHolder holder, ShopCart data, int position) {
        ShopCartGood shopCartGood = data.getTargetGood();
        holder.loadImageRound(R.id.img_content,shopCartGood.getMainImage(),R.drawable.default_img_square_small);
        // The price gets two decimals after "¥ ", so 12.5 becomes "¥ 12.50"; String.format applies
        // the default locale.
        holder.setText(R.id.tv_good_name,shopCartGood.getGoods_name())
        .setText(R.id.tv_good_price,String.format("¥ %.2f",shopCartGood.getSingle_price()));
    }
}
