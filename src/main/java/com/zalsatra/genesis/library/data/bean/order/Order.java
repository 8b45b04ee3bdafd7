/*
 * Order row of the order lists, filled from the answer by setters and read by the list through
 * getters. Beside the plain fields, four helpers derive values the list needs. Two are status
 * checks on the raw numbers, one is the booked day as display text, and one is readyCycle turned
 * into milliseconds so it can be added to sysTime. Money is kept as float except orderTotalAmount,
 * which is a double.
 */
package com.zalsatra.genesis.library.data.bean.order;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.base.util.HmUtil;

import java.util.List;

/**
 * An order in the order lists. payStatus: 1 to confirm, 2 to pay, 5 closed, else paid; then
 * deliveryStatus: 1 not shipped, 2-3 shipped, 4 delivering, 5 done. Times are ms; deliveryTime
 * is the booked delivery time (0 = none), readyCycle the days from sysTime before it can be.
 */
public class Order extends BaseBean {
    private int id;
    private String orderNo;
    private String shopName;
    private int payStatus;
    private int deliveryStatus;
    private int deliveryType;
    private long deliveryTime;
    /**
     * A double while the other amounts are float, so comparing or adding them mixes precisions.
     */
    private double orderTotalAmount;
    private float billingAmount;
    private float discountAmount;
    private String discountDesc;
    private float paidAmount;
    private String consigneeName;
    /**
     * Held as a number, so the mobile keeps only its digits; any separators are not stored.
     */
    private long consigneeMobile;
    private String consigneeAddress;
    private long createTime;
    /**
     * The server clock sent with the answer. readyCycle is counted from this time and not from the
     * device clock.
     */
    private long sysTime;
    private int readyCycle;
    private List<OrderGood> orderGoods;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public double getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(double orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public float getBillingAmount() {
        return billingAmount;
    }

    public void setBillingAmount(float billingAmount) {
        this.billingAmount = billingAmount;
    }

    public float getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(float discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public float getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(float paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public long getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(long consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getSysTime() {
        return sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public int getReadyCycle() {
        return readyCycle;
    }

    public void setReadyCycle(int readyCycle) {
        this.readyCycle = readyCycle;
    }

    public List<OrderGood> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(List<OrderGood> orderGoods) {
        this.orderGoods = orderGoods;
    }

    /**
     * Shipped: deliveryStatus past 1 (not shipped).
     */
    public boolean hasDelivery() {
        // Statuses 2 through 5 all return true. Status 1, and 0 or any negative value, return
        // false.
        return deliveryStatus > 1;
    }

    public boolean hasAppointDeliveryTime() {
        // Strictly positive, so the 0 sentinel and any negative time both count as no booking.
        return deliveryTime > 0;
    }

    /**
     * The booked delivery day as shown in the list, e.g. "配送时间:  2024-05-01".
     */
    public String getAppointDeliveryTime() {
        // The yyyy-MM-dd pattern drops the hour, so two bookings on the same day show the same
        // text. The prefix ends with two spaces after the colon.
        return "配送时间:  " + HmUtil.formatTime("yyyy-MM-dd", deliveryTime);
    }

    /**
     * readyCycle in ms: the offset from sysTime to the earliest time a delivery can be booked.
     */
    public long getReadyCycleMillis() {
        // The first factors multiply as int and the trailing 1000L makes the last step long. For
        // example, readyCycle 3 gives 3*24*3600 = 259200, then 259,200,000 ms. Add this to sysTime
        // to get the earliest bookable moment.
        return readyCycle * 24 * 3600 * 1000L;
    }
}
