package com.zalsatra.genesis.library.data.bean.order;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * The pay state of one order, as the pay-info query answers it (payStatus as on Order).
 */
public class OrderPayInfo extends BaseBean {
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
