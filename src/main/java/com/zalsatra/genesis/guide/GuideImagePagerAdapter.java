/*
 * Gives a ViewPager one full-screen ImageView per entry in PAGE_COLORS, and each view also serves
 * as its page's key object.
 */
package com.zalsatra.genesis.guide;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalsatra.genesis.R;

/**
 * 引导页: one full-screen page per colour; a tap on the last page closes the guide.
 */
public class GuideImagePagerAdapter extends PagerAdapter {

    /**
     * The array's length sets the page count, and its last entry is the page that closes the
     * guide.
     */
    private static final int[] PAGE_COLORS = {R.color.colorStandard, R.color.red_442, R.color.gray_5B5B5B};

    @Override
    public int getCount() {
        return PAGE_COLORS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setBackgroundColor(ContextCompat.getColor(container.getContext(), PAGE_COLORS[position]));
        if (position == PAGE_COLORS.length - 1) {
            // Casts the view's Context to an Activity, so the pager must be built with an Activity
            // context.
            imageView.setOnClickListener(v -> ((Activity) v.getContext()).finish());
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Returning the view itself lets isViewFromObject match by identity and lets destroyItem
        // remove it directly.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
