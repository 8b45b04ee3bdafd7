/*
 * Retrofit declarations for the shopping cart: one GET that lists a user's cart and three POSTs
 * that change it, each returning an Observable. The changing calls send every value as a URL query
 * parameter rather than a body and return only the base wrapper, not the updated list.
 */
package com.zalsatra.genesis.library.data.shopcart;

import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShopCartApiService {

    /**
     * 用户购车列表查询
     */
    @GET(ShopCartApiConstant.SHOPCART_LIST + "/{userId}")
    Observable<ShopCartWrap> getShopCartList(@Path("userId") String userId);

    /**
     * 新增商品
     */
    @POST(ShopCartApiConstant.ADD_TO_SHOPCART)
    Observable<BaseBeanWrap> addToShopCart(@Query("goodsId") int goodsId,
                                           @Query("skuId") int skuId,
                                           @Query("userId") String userId,
                                           @Query("addCount") int addCount);


    /**
     * 更新商品记录
     */
    @POST(ShopCartApiConstant.EDIT_SHOPCART)
    Observable<BaseBeanWrap> editShopCart(@Query("cartId") int cartId,
                                          @Query("userId") String userId,
                                          @Query("count") int count);

    /**
     * 删除商品
     */
    @POST(ShopCartApiConstant.DELETE_FROM_SHOPCART)
    Observable<BaseBeanWrap> deleteFromShopCart(@Query("cartId") int cartId,
                                                @Query("userId") String userId);
}
