/*
 * Retrofit interface for the home screen requests. Each method sends a GET to a HomeApiConstant
 * path, passes its arguments as named query parameters and returns an RxJava Observable of the
 * parsed wrapper.
 */
package com.zalsatra.genesis.library.data.home;

import com.zalsatra.genesis.library.data.bean.operate.OperateItemWrap;
import com.zalsatra.genesis.library.data.bean.shop.ShopWrap;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation, and its RxJava call adapter must be registered for these
 * Observable return types.
 */
public interface HomeApiService {

    /**
     * 获取首页的banner图
     */
    @GET(HomeApiConstant.GET_HOME_BANNER)
    Observable<OperateItemWrap> getHomeBanner(
            @Query("typeId")int typeId
    );

    /**
     * 获取首页的推荐商铺列表
     */
    @GET(HomeApiConstant.HOME_RECOMMEND_SHOP_LIST)
    Observable<ShopWrap> getHomeShopList(
            @Query("pageNo") int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * 检测应用版本
     */
    @GET(HomeApiConstant.CHECK_APP_UPDATE)
    Observable<AppUpdateWrap> checkVersion(
            @Query("clientType") String clientType,
            @Query("appVersion") String appVersion,
            @Query("appName") String appName
    );


}
