/*
 * Wraps a single public HomeGood field that callers set and read directly.
 */
package com.zalsatra.genesis.event;

import com.zalsatra.genesis.library.data.bean.shop.HomeGood;

/**
 * 显示商品的Event
 */

public class ShowGoodsEvent {
    public HomeGood good;
}
