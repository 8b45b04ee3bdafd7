/*
 * Retrofit declarations for reading shop data, each returning an RxJava Observable that performs a
 * GET when subscribed.
 */
package com.zalsatra.genesis.library.data.shop;

import com.zalsatra.genesis.library.data.bean.shop.HomeGoodWrap;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShopApiService {

    /**
     * The shop id fills the path segment, and pageNo and pageSize go as query parameters to page
     * the shop's goods.
     */
    @GET(ShopApiConstant.GET_SHOP_DETAIL + "/{shopId}")
    Observable<ShopDetailWrap> getShopDetail(@Path("shopId") int shopId,
                                             @Query("pageNo") int pageNo,
                                             @Query("pageSize") int pageSize);

    @GET(ShopApiConstant.GET_SERIES_DETAIL + "/{seriesId}")
    Observable<HomeGoodWrap> getSeriesDetail(@Path("seriesId") int seriesId);
}
