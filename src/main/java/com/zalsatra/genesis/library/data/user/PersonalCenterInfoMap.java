/*
 * Payload of the personal center response, PersonalCenterWrap, carrying the user's coupons, cart
 * count and cashback count.
 */
package com.zalsatra.genesis.library.data.user;

import com.zalsatra.genesis.library.base.bean.BaseInfoMap;

import java.util.List;

public class PersonalCenterInfoMap extends BaseInfoMap {

    /**
     * 优惠券
     */
    private List<UserCoupons> userCoupons;
    /**
     * 购物车数量
     */
    private int cartCount;
    /**
     * 返现数
     */
    private int cashBackCounts;

    /**
     * Returns the list as stored, which stays null until it is set.
     */
    public List<UserCoupons> getUserCoupons() {
        return userCoupons;
    }

    public void setUserCoupons(List<UserCoupons> userCoupons) {
        this.userCoupons = userCoupons;
    }

    /**
     * Both counts stay 0 until set.
     */
    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public int getCashBackCounts() {
        return cashBackCounts;
    }

    public void setCashBackCounts(int cashBackCounts) {
        this.cashBackCounts = cashBackCounts;
    }
}
