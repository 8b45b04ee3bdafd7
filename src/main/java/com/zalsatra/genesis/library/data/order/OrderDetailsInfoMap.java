package com.zalsatra.genesis.library.data.order;

import com.zalsatra.genesis.library.base.bean.BaseInfoMap;

/**
 * infoMap of the order detail answer: the order's details.
 */
public class OrderDetailsInfoMap extends BaseInfoMap {
    private OrderDetail orderDetail;

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }
}
