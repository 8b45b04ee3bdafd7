/*
 * Binds each good of an order's details to a row of view_order_products: a rounded image with a
 * small square placeholder, the name, the unit price after a ¥ sign, the spec text and the count
 * after an x.
 */
package com.zalsatra.genesis.order;

import android.widget.ImageView;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.util.GlideUtil;
import com.zalsatra.genesis.library.base.widget.view.SimpleBaseAdapter;
import com.zalsatra.genesis.library.data.order.DateilsGoods;

public class DetailsGoodAdapter extends SimpleBaseAdapter<DateilsGoods> {
    @Override
    protected void bind(DefaultViewHolder holder, DateilsGoods data, int position) {
        ImageView img_content = (ImageView) holder.findView(R.id.img_content);
        GlideUtil.loadImageWithRound(img_content, data.getUrl(), R.drawable.default_img_square_small);
        holder.setText(R.id.tv_good_name, data.getGoodsName());
        // The price is concatenated as is, so its shown format depends entirely on the value
        // getSinglePrice returns.
        holder.setText(R.id.item_good_price_tv, "¥" + data.getSinglePrice());
        holder.setText(R.id.tv_good_space, data.getSpecInfo());
        holder.setText(R.id.tv_good_count, "x" + data.getBuyCount());
    }

    @Override
    protected int getInflateLayoutId(int position) {
        return R.layout.view_order_products;
    }
}
