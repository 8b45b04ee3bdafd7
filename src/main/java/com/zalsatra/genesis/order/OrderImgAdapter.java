/*
 * Binds each order image cell: the rounded thumbnail comes from the item's image URL, and a tap
 * opens NormalImageDetailActivity over a gallery built at click time from the adapter's current
 * data list. Only items with a non-empty nine-image URL go into that gallery, and the tapped
 * item's position within it picks the starting picture.
 */
package com.zalsatra.genesis.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.bean.NineImageUrl;
import com.zalsatra.genesis.library.base.util.GlideUtil;
import com.zalsatra.genesis.library.base.widget.view.SimpleBaseAdapter;
import com.zalsatra.genesis.library.data.order.OrderImags;
import com.zalsatra.genesis.zoom.NormalImageDetailActivity;

import java.util.ArrayList;

public class OrderImgAdapter extends SimpleBaseAdapter<OrderImags>{
    @Override
    protected void bind(final DefaultViewHolder holder, final OrderImags data, int position) {

        final ImageView img_content = (ImageView) holder.findView(R.id.order_product_iv);

        GlideUtil.loadImageWithRound(img_content,data.getImageUrl(),R.drawable.default_img_square_small);

        img_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NineImageUrl> images = new ArrayList<>();
                // The gallery is rebuilt on every tap, so it reflects the list as it stands then;
                // an OrderImags is added where a NineImageUrl is expected, so the type is one.
                for (OrderImags orderImg : getDataList()) {
                    if (!TextUtils.isEmpty(orderImg.getNineImageUrl())) {
                        images.add(orderImg);
                    }
                }
                // indexOf relies on equals; a tapped item with an empty nine-image URL was skipped
                // by the loop, so the index passed is -1.
                NormalImageDetailActivity.jump(holder.getContext(),images, images.indexOf(data));
            }
        });

    }

    @Override
    protected int getInflateLayoutId(int position) {
        return R.layout.item_order_img_cell;
    }
}
