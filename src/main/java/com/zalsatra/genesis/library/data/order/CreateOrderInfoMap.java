/*
 * Holds the created order and an integer needPay value from the submit-order request, alongside
 * whatever fields BaseInfoMap supplies.
 */
package com.zalsatra.genesis.library.data.order;

import com.zalsatra.genesis.library.base.bean.BaseInfoMap;
import com.zalsatra.genesis.library.data.bean.order.Order;

public class CreateOrderInfoMap extends BaseInfoMap {

    /**
     * Stays 0 unless the setter is called, so an absent value reads as 0.
     */
    private int needPay;
    private Order orderInfo;

    public int getNeedPay () {
        return needPay;
    }

    public void setNeedPay (int needPay) {
        this.needPay = needPay;
    }

    public Order getOrderInfo () {
        return orderInfo;
    }

    public void setOrderInfo (Order orderInfo) {
        this.orderInfo = orderInfo;
    }
}
