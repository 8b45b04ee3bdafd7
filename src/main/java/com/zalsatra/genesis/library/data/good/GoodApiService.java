/*
 * Retrofit interface in which each GET appends the goods id as a path segment, so id 42 requests
 * /hj/goods/detail/42. Each call returns an RxJava Observable of the wrapped response.
 */
package com.zalsatra.genesis.library.data.good;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GoodApiService {
    @GET(GoodApiConstant.GET_GOODS_DETAIL+"/{goodsId}")
    Observable<GoodDetailWrap> getGoodDetail(@Path("goodsId")int goodsId);

    @GET(GoodApiConstant.GET_GOODS_SKU+"/{goodsId}")
    Observable<GoodSkuWrap> getGoodSku(@Path("goodsId")int goodsId);
}
