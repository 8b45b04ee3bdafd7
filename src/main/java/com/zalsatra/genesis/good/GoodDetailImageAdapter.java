/*
 * Binds each detail image URL to img_content in adapter_good_detail_image, using a single view
 * type. Images load at actual size with the big square placeholder.
 */
package com.zalsatra.genesis.good;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseAdapterPro;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;

public class GoodDetailImageAdapter extends BaseAdapterPro<String> {
@Override
    protected void bind(DefaultViewHolder holder, String data, int position) {
        holder.loadImageWithActualSize(R.id.img_content, data, R.drawable.default_img_square_big);
    }

@Override
    protected int getInflateLayoutId(int viewType) {
        return R.layout.adapter_good_detail_image;
    }

}
