package com.zalsatra.genesis.shopcart;

/**
 * 购物车数量变化, carries the new count of goods in the cart.
 */
public class ShopCartChangeEvent {
    private int count;

    public ShopCartChangeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
