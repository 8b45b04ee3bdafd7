/*
 * Lists the goods of one series in a single page, without load-more or its own toolbar. The
 * hosting activity passes the id through setSeriesId when it creates the fragment.
 * getMainContentObservable fetches the series and tags its info map with flag "1" and the server's
 * reason, and an empty first page shows that reason as the empty tip. After saving instance state
 * it uses reflection to find and call a noteStateNotSaved method, caching what it finds.
 */
package com.zalsatra.genesis.series;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;
import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;
import com.zalsatra.genesis.library.base.controller.fragment.BaseNormalVlayoutFragment;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.data.bean.shop.HomeGood;
import com.zalsatra.genesis.library.data.bean.shop.HomeGoodWrap;
import com.zalsatra.genesis.library.data.shop.ShopApiService;
import com.zalsatra.genesis.shop.GoodListAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SeriesDetailFragment extends BaseNormalVlayoutFragment<HomeGood, HomeGoodWrap, GoodListAdapter> {
    /**
     * Series queried by getMainContentObservable; it stays 0 unless setSeriesId is called.
     */
    private int seriesId;
    private GoodListAdapter mGoodListAdapter;
    private String[] activityClassName = {"Activity", "FragmentActivity"};
    private Object fragmentMgr;
    private Method noteStateNotSavedMethod;

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {

        // Created once and reused, so every call returns the same adapter.
        if (mGoodListAdapter == null) {
            mGoodListAdapter = new GoodListAdapter();
        }
        return mGoodListAdapter;
    }


    @Override
    protected Observable<HomeGoodWrap> getMainContentObservable(int topage) {
        return ApiServiceFactory.create(ShopApiService.class)
                .getSeriesDetail(seriesId)
                .observeOn(AndroidSchedulers.mainThread())
                .map((homeGoodWrap -> {
                    // A null wrap passes through unchanged. Otherwise the info map gets flag "1"
                    // and the wrap's reason before it is set back on the wrap.
                    if (homeGoodWrap != null) {
                        BaseListInfoMap infoMap = homeGoodWrap.getInfoMap();
                        infoMap.setFlag("1");
                        infoMap.setReason(homeGoodWrap.getReason());
                        homeGoodWrap.setInfoMap(infoMap);
                    }

                    return homeGoodWrap;
                }));


    }

    @Override
    protected void handleLoadContentError(int topage, HttpError httpError) {
        hideLoading();
        hideLoadMore();
        mSwipeRefreshLayout.setRefreshing(false);
        // Every failure clears the loading, load-more and refresh indicators, but only a failed
        // first page replaces the content with the network error view.
        if (topage == 1) {
            showNetError();
        }
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected boolean needLoadMore() {
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super has saved state, so the reflective call comes once saving is done.
        invokeFragmentManagerNoteStateNotSaved();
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
            // Walks the superclasses of this fragment's runtime class until one is simply named
            // Activity or FragmentActivity. Any exception along the way, including from the field
            // read or the invoke, is caught and ignored.
            do {
                cls = cls.getSuperclass();
            } while (!activityClassName[0].equals(cls.getSimpleName()) && !activityClassName[1].equals(cls.getSimpleName()));


            // The cache check needs both values, so if either stays null a later call repeats the
            // whole lookup.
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
     * Only fields declared on c itself are found. A null c or an absent field throws
     * NoSuchFieldException, which the caller's catch absorbs.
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
     * Returns the first declared match, going from the object's class up to but not including
     * Object, or null if there is none.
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

    @Override
    protected void loadPageOneEmpty(HomeGoodWrap data) {
        super.loadPageOneEmpty(data);
        // An empty first page shows the server's reason for this series as the empty-state tip.
        mLoadingView.setLoadEmptyTips(data.getReason());
        showDataEmpty();
    }

}
