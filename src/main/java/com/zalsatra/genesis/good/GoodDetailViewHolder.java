/*
 * MZBannerView page holder that GoodDetailFragment creates for each banner page. createView
 * inflates item_good_detail_banner and keeps its image view, and onBind loads that page's URL into
 * it with the big square placeholder. Each holder keeps one image view, so onBind fills only the
 * view its own createView made.
 */
package com.zalsatra.genesis.good;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.util.GlideUtil;
import com.zalsatra.genesis.library.base.widget.view.ScaleImageView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**  商品详情的轮播 */

public class GoodDetailViewHolder implements MZViewHolder<String> {
    /**
     * Assigned in createView; onBind depends on that call having happened first.
     */
    ScaleImageView img_content;

@Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_good_detail_banner, null);
        img_content = (ScaleImageView) view.findViewById(R.id.img_content);
        return view;
    }

@Override
    public void onBind(Context context, int position, String data) {
        // 数据绑定
        GlideUtil.loadImage(img_content, data, R.drawable.default_img_square_big);
    }
}
