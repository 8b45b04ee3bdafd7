/*
 * ConvenientBanner holder that shows one image URL. The constructor hands the item view to Holder,
 * initView finds img_content, and updateUI loads the URL with the big square placeholder.
 */
package com.zalsatra.genesis.good;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.util.GlideUtil;

public class GoodDetailImageHolderView extends Holder<String> {
    private ImageView img_content;

    public GoodDetailImageHolderView(View itemView) {
        super(itemView);
    }

@Override
    protected void initView(View itemView) {

        img_content = (ImageView) itemView.findViewById(R.id.img_content);
    }

@Override
    public void updateUI(String data) {
        // Relies on initView having found img_content on this holder's item view.
        GlideUtil.loadImage(img_content, data, R.drawable.default_img_square_big);
    }

}
