/*
 * Shows the guide screen that HomeActivity opens on first launch: after the base setup it finds
 * the pager in activity_guide and attaches a new GuideImagePagerAdapter to it.
 */
package com.zalsatra.genesis.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;

public class GuideActivity extends BaseActivity {

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void onEvent(Object object) {
        super.onEvent(object);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Runs after super.initView so the base setup is done before the pager is looked up.
        setupViewPager();
    }

    private void setupViewPager() {
        ViewPager viewPager = findById(R.id.viewpager);
        GuideImagePagerAdapter adapter = new GuideImagePagerAdapter();
        viewPager.setAdapter(adapter);
    }
}
