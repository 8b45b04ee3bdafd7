package com.zalsatra.genesis.shopcart;

/**
 * 购物车刷新
 */
public class ShopCartRefreshEvent {
}
