/*
 * Backs a tabbed ViewPager with fragments and titles supplied by the caller, mapping position i to
 * fragments.get(i) and titles[i].
 */
package com.zalsatra.genesis.library.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One fragment per tab, titled by the entry at the same index of titles.
 */
public class CommonTabPagerStateAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public CommonTabPagerStateAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the caller's own instance instead of creating a new one.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or this throws
        // ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }
}
