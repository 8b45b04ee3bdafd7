package com.zalsatra.genesis.library.data.user;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * A coupon of the user: couponValue yuan off an order of at least consumeAmount yuan.
 */
public class UserCoupons extends BaseBean {
    private int couponValue;
    private int consumeAmount;

    public int getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(int couponValue) {
        this.couponValue = couponValue;
    }

    public int getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(int consumeAmount) {
        this.consumeAmount = consumeAmount;
    }
}
