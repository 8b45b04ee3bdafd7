/*
 * Plain bean for one payment record: order id, paid amount, creation time, order status, an
 * elapsed-time count and a notify URL string. Each field sits behind a getter and a setter with no
 * checks. PayInfoWrap uses it as its list item type.
 */
package com.zalsatra.genesis.library.data.bean.order.pay;

import com.zalsatra.genesis.library.base.bean.BaseBean;

public class PayInfo extends BaseBean {
    private int orderId;
    /**
     * Money is kept as a double, so amounts are binary floating point rather than exact decimals.
     */
    private double paidMoney;
    /**
     * The creation time stays a String, and no parsing or format is applied here.
     */
    private String createTime;
    /**
     * This snake-case field name carries into its accessors, which are named getOrder_status and
     * setOrder_status.
     */
    private int order_status;
    private int timeAfterOrderCreate;
    private String prerogativeAliPayNotifyUrl;


    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public double getPaidMoney() {
        return paidMoney;
    }

    public void setPaidMoney(double paidMoney) {
        this.paidMoney = paidMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getTimeAfterOrderCreate() {
        return timeAfterOrderCreate;
    }

    public void setTimeAfterOrderCreate(int timeAfterOrderCreate) {
        this.timeAfterOrderCreate = timeAfterOrderCreate;
    }

    public String getPrerogativeAliPayNotifyUrl() {
        return prerogativeAliPayNotifyUrl;
    }

    public void setPrerogativeAliPayNotifyUrl(String prerogativeAliPayNotifyUrl) {
        this.prerogativeAliPayNotifyUrl = prerogativeAliPayNotifyUrl;
    }

}
