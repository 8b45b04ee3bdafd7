/*
 * Keeps the operations banner data in memory and in the CacheUtils disk cache under one key.
 * fetchOperateItems requests the home banner, saves a successful result through the singleton,
 * then passes it to the caller's listener. getOperateItemWrap serves the copy in memory first and
 * reads from disk when memory is empty. getGoodBanners and getCenterBanners take the goods-detail
 * and personal-center sections from that data. The data lives in a static field, so the singleton
 * and the static helpers share it.
 */
package com.zalsatra.genesis.util;

import android.content.Context;

import com.blankj.utilcode.util.CacheUtils;
import com.zalsatra.genesis.library.base.cache.CachePloy;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.data.bean.operate.OperateItem;
import com.zalsatra.genesis.library.data.bean.operate.OperateItemWrap;
import com.zalsatra.genesis.library.data.bean.operate.SubItem;
import com.zalsatra.genesis.library.data.home.HomeApiService;

import java.util.List;

import io.reactivex.Observable;

/**
 * AppBannerManager  运营BANNER管理
 *
 */

public class AppBannerManager {
    /**
     * Created lazily by getInstance.
     */
    private static AppBannerManager instance = null;
    /**
     * Used as the ApiHelper cache key and as the CacheUtils key, so the network cache and the disk
     * copy share one name.
     */
    public static  final String APP_BANNER_CACHE_KEY="STL_BANNER_CACHE_KEY";
    /**
     * Static, so it outlives clear() and is shared by every instance.
     */
    private static OperateItemWrap operateItemWrap;
    private AppBannerManager() {
    }

    public static AppBannerManager getInstance() {
        if (instance == null) {
            synchronized (AppBannerManager.class) {
                if (instance == null) {
                    instance = new AppBannerManager();
                }
            }
        }
        return instance;
    }
    /**
     * Drops only the singleton. The static operateItemWrap and the disk copy stay, so the next
     * instance still returns the last saved data.
     */
    public static void clear(){
        instance = null;
    }

    public static  void fetchOperateItems(Context mContext, final ApiHelper.OnFetchListener onFetchListener){

        // The cache time is 60 * 60 = 3600 with the FORCE_UPDAE policy; ApiHelper decides what the
        // unit and the policy mean.
        final ApiHelper apiHelper = new ApiHelper.Builder()
                .loadingType(LoadingType.IOS_LOADING_TYPE).context(mContext)
                .cacheTime(60 * 60).cachePloy(CachePloy.FORCE_UPDAE).build();

        ApiHelper.OnFetchListener fetchListener = new ApiHelper.OnFetchListener<OperateItemWrap>() {
            @Override
            public void onError(HttpError e) {
                if (null != onFetchListener) {
                    onFetchListener.onError(e);
                }
            }

            @Override
            public void onSuccess(OperateItemWrap data) {
                //缓存在本地
                AppBannerManager.getInstance().saveOperateItemWrap(data);
                if (null != onFetchListener) {
                    onFetchListener.onSuccess(data);
                }
            }
        };
       Observable<OperateItemWrap> bannerObservable = ApiServiceFactory.create(HomeApiService.class).getHomeBanner(1);
        apiHelper.fetch(bannerObservable, APP_BANNER_CACHE_KEY, fetchListener);
    }

    /**
     * Fetches only to refresh the memory and disk copies; the success handler does nothing.
     */
    public static void fetchBanner(Context context){
        fetchOperateItems(context, new ApiHelper.OnFetchListener<OperateItemWrap>() {
            @Override
            public void onSuccess(OperateItemWrap operateItemWrap) {

            }
        });
    }

    public static boolean isOperateItemWrapReady(){
        // Goes through getOperateItemWrap, which reads from disk on a miss, so this can return
        // true from data cached in an earlier run.
        return AppBannerManager.getInstance().getOperateItemWrap() != null ? true :false;
    }


    //返回运营数据，内存中没有时读取本地缓存
    public  OperateItemWrap getOperateItemWrap(){
        if (operateItemWrap != null) {
            return operateItemWrap;
        }else{
            Object objectCache = CacheUtils.getInstance().getSerializable(APP_BANNER_CACHE_KEY);
            // The instanceof check rejects anything else stored under this key; a null read also
            // fails it, and the field stays null.
            if (objectCache != null&&objectCache instanceof OperateItemWrap) {
                operateItemWrap = (OperateItemWrap) objectCache;
            }
            return operateItemWrap;
        }
    }

    public void saveOperateItemWrap(OperateItemWrap _operateItemWrap) {
        if (_operateItemWrap != null) {
            // Null is ignored, so a null result never wipes the stored data.
            this.operateItemWrap = _operateItemWrap;
            CacheUtils.getInstance().put(APP_BANNER_CACHE_KEY, operateItemWrap);
        }
    }
    public  List<SubItem> getGoodBanners(){
        if(getOperateItemWrap() == null){
            return null;
        }else{
            // getOperateItemWrap has just set the static field when it returned non-null, so
            // reading the field directly sees the loaded data.
            List<OperateItem> good_opera = operateItemWrap.getInfoMap().getGoodsDetails();
            if(good_opera != null && good_opera.size() > 0){
                // Only the first section entry's children are returned. A null or empty section
                // list yields null.
                return good_opera.get(0).getChildren();
            }
            return null;
        }
    }
    public  List<SubItem> getCenterBanners(){
        if(getOperateItemWrap() == null){
            return null;
        }else{
            List<OperateItem> center_opera = operateItemWrap.getInfoMap().getPersonalCenter();
            if(center_opera != null && center_opera.size() > 0){
                // Same rule as the goods banners: the first personal-center entry's children, or
                // null.
                return center_opera.get(0).getChildren();
            }
            return null;
        }
    }



}
