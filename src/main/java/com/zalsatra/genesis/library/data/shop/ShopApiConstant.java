/*
 * Relative endpoint paths for shop data; ShopApiService appends an id as the final path segment of
 * each.
 */
package com.zalsatra.genesis.library.data.shop;

public class ShopApiConstant {

    /**
     * 获取店铺详情
     */
    public static final String GET_SHOP_DETAIL = "/hj/shop/detail";
    /**
     * 商品品牌详情接口
     */
    public static final String GET_SERIES_DETAIL = "/hj/series/detail";
}
