/*
 * List info map that carries a single OrderPayInfo, which stays null until setOrderPayInfo is
 * called. It is the info map type of OrderPayInfoWrap.
 */
package com.zalsatra.genesis.library.data.bean.order;

import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;

public class OrderPayInfoInfoMap extends BaseListInfoMap {
    private OrderPayInfo orderPayInfo;

    public OrderPayInfo getOrderPayInfo() {
        return orderPayInfo;
    }

    public void setOrderPayInfo(OrderPayInfo orderPayInfo) {
        this.orderPayInfo = orderPayInfo;
    }
}
