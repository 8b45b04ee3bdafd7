/*
 * Shows a full-screen, swipeable set of images. jump packs the image list and the start index into
 * the launching intent, and parseIntent reads them back. initView then gives a ViewPager an
 * adapter that creates one FIT_CENTER ImageView per page, loads it through GlideUtil and removes
 * it again when the pager drops the page. Last, the pager is moved to the stored index.
 */
package com.zalsatra.genesis.zoom;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.bean.NineImageUrl;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.util.GlideUtil;

import java.util.ArrayList;

/**
 * 图片查看: pages through the given images, opening at the given position.
 */
public class NormalImageDetailActivity extends BaseActivity {

    /**
     * Extra keys shared by jump and parseIntent; both sides must use the same strings.
     */
    private static final String IMAGES_FLAG = "images_flag";
    private static final String POSITION_FLAG = "position_flag";

    private ArrayList<NineImageUrl> mImages;
    private int mPosition;

    /**
     * The list goes through putExtra's Serializable overload, matching getSerializableExtra in
     * parseIntent.
     */
    public static void jump(Context context, ArrayList<NineImageUrl> images, int position) {
        Intent intent = new Intent(context, NormalImageDetailActivity.class);
        intent.putExtra(IMAGES_FLAG, images);
        intent.putExtra(POSITION_FLAG, position);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        mImages = (ArrayList<NineImageUrl>) intent.getSerializableExtra(IMAGES_FLAG);
        // Without the extra the pager opens on the first image, index 0.
        mPosition = intent.getIntExtra(POSITION_FLAG, 0);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_normal_image_detail;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ViewPager viewPager = findById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows the list read in parseIntent, so that list must be set
                // before the adapter is asked.
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtil.loadImage(imageView, mImages.get(position).getNineImageUrl());
                // Added to the container here and taken out in destroyItem, the pairing
                // PagerAdapter expects.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter, so the pager already knows how many pages exist.
        viewPager.setCurrentItem(mPosition);
    }
}
