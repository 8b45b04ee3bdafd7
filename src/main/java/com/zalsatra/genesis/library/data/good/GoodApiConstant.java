/*
 * Relative endpoint paths for the goods detail and SKU requests, used by GoodApiService.
 */
package com.zalsatra.genesis.library.data.good;

public class GoodApiConstant {
    public static final String GET_GOODS_DETAIL = "/hj/goods/detail";
    public static final String GET_GOODS_SKU = "/hj/goods/sku";
}
