package com.zalsatra.genesis.library.data.order;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * An order whose cash-back lowered this order's price, by its order number.
 */
public class OrderRebate extends BaseBean {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
