/*
 * Shows the goods of one series. The static jump method packs the series id and name into the
 * launch intent, and parseIntent reads them back. initView puts the name in the toolbar with a
 * cart icon, and getContentFragment hands the id to a SeriesDetailFragment that loads the list.
 * The class also holds reflection helpers that find a FragmentManager's noteStateNotSaved method
 * and call it, caching the manager and the method after the first lookup.
 */
package com.zalsatra.genesis.series;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.navigator.Navigator;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.shopcart.ShopCartActivity;
import com.zalsatra.genesis.user.LoginActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SeriesDetailActivity extends BaseActivity {
    /**
     * Extra keys shared by jumpToSeriesDetail and parseIntent; both sides must use the same
     * constant.
     */
    private static final String FLAG_SERIES_ID = "flag_series_id";
    private static final String FALG_SERIES_NAME = "flag_series_name";

    private SeriesDetailFragment mSeriesDetailFragment;
    private int seriesId;
    private String seriesName;
    /**
     * Simple class names at which the superclass walk in invokeFragmentManagerNoteStateNotSaved
     * stops.
     */
    private String[] activityClassName = {"Activity", "FragmentActivity"};
    private Object fragmentMgr;
    private Method noteStateNotSavedMethod;

    public static void jumpToSeriesDetail(Context context, int series_id, String series_name) {
        Intent intent = new Intent(context, SeriesDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(FLAG_SERIES_ID, series_id);
        bundle.putString(FALG_SERIES_NAME, series_name);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing id reads as -1, so a launch without the extra shows a toast and finishes.
        // Execution still goes on to read the name.
        seriesId = intent.getIntExtra(FLAG_SERIES_ID, -1);
        if (seriesId < 0) {
            HmUtil.showToast("系列不存在");
            finishSelf();
        }
        seriesName = intent.getStringExtra(FALG_SERIES_NAME);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle(seriesName);
        mToolbar.setRightImage(R.drawable.ic_home_shopcart);
        mToolbar.getRightImage().setVisibility(View.VISIBLE);

        // The cart icon goes through navigateNeedLogin, with the cart jump as the action and
        // LoginActivity as the login screen.
        RxViewUtil.setClick(mToolbar.getRightImage(), v ->
                Navigator.navigateNeedLogin(mContext, () -> ShopCartActivity.jump(mContext), LoginActivity.class));

    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    protected Fragment getContentFragment() {

        // The fragment gets whatever seriesId holds at this moment, so the intent must already
        // have been parsed for it to query the right series.
        mSeriesDetailFragment = new SeriesDetailFragment();
        mSeriesDetailFragment.setSeriesId(seriesId);
        return mSeriesDetailFragment;
    }

    /**
     * 通过反射调用 FragmentManager 的 noteStateNotSaved
     */
    private void invokeFragmentManagerNoteStateNotSaved() {

        // Below API 11 nothing is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        try {
            // 已缓存时直接调用
            if (noteStateNotSavedMethod != null && fragmentMgr != null) {
                noteStateNotSavedMethod.invoke(fragmentMgr);
                return;
            }

            Class cls = getClass();
            // Walks up from the runtime class until it reaches a superclass simply named Activity
            // or FragmentActivity; mFragments is then read from that class only.
            do {
                cls = cls.getSuperclass();
            } while (!activityClassName[0].equals(cls.getSimpleName()) && !activityClassName[1].equals(cls.getSimpleName()));


            // Any exception from the lookup or the invoke is caught below and ignored. The cache
            // check needs both values, so if either stays null a later call repeats the whole
            // lookup.
            Field fragmentMgrField = prepareField(cls, "mFragments");
            if (fragmentMgrField != null) {
                fragmentMgr = fragmentMgrField.get(this);
                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");

                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod.invoke(fragmentMgr);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Looks only at fields declared by c itself, not by its superclasses, and makes the found
     * field accessible. A null class or an absent field ends in NoSuchFieldException.
     */
    private Field prepareField(Class<?> c, String fieldName) throws NoSuchFieldException {
        if (c == null) {
            throw new NoSuchFieldException();
        }
        Field f;
        try {
            f = c.getDeclaredField(fieldName);
            f.setAccessible(true);
        } finally {
            c.getSuperclass();
        }
        return f;
    }

    /**
     * Searches the object's class, then each superclass below Object, for a declared method with
     * the given name and parameter types. It returns the first match, or null when none has it.
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
            }
        }

        return null;
    }
}
