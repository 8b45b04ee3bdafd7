/*
 * Holds the full detail of one order as read from the server: ids, status codes, consignee data,
 * amounts, timestamps and lists of images, rebates, goods and after-sales entries. Every field is
 * private with a plain getter and setter and no logic, so each value is exactly what the
 * deserializer or a caller last stored. Primitive fields read 0 when never set, so a zero cannot
 * be told apart from an absent value. List getters return the stored reference itself, so changes
 * made through it show in this object, and a list that was never set reads as null.
 */
package com.zalsatra.genesis.library.data.order;

import com.zalsatra.genesis.library.base.bean.BaseBean;

import java.util.List;

/**
 * Extends BaseBean, so any fields declared there travel with each order detail as well.
 */
public class OrderDetail extends BaseBean {

    private int id;
    private int orderTypeId;
    private int addressId;
    private int userId;
    /**
     * rebateStatus, payType and deliveryStatus are raw ints; this class attaches no meaning or
     * range to their values.
     */
    private int rebateStatus;
    private int payType;
    private int deliveryStatus;
    private int earnest;
    private int readyCycle;
    /**
     * sysTime and the other long time fields are kept as raw numbers; no unit or time zone is
     * applied here.
     */
    private long sysTime;
    private String userMobile;
    /**
     * The consignee's mobile is a long while userMobile is a String, so code moving a number
     * between them must convert, and as a long a leading zero is not kept.
     */
    private long consigneeMobile;
    private String consigneeName;
    private int priceUpdated;
    /**
     * Element type is OrderImags; the list is null until set.
     */
    private List<OrderImags> images;


    public int getPriceUpdated() {
        return priceUpdated;
    }

    public void setPriceUpdated(int priceUpdated) {
        this.priceUpdated = priceUpdated;
    }

    public List<OrderImags> getImages() {
        return images;
    }

    public void setImages(List<OrderImags> images) {
        this.images = images;
    }

    /**
     * Fields declared after the methods belong to the same instance; where they sit in the class
     * has no effect.
     */
    private String consigneeAddress;
    private int installable;
    /**
     * installer, installerMobile, deliveryType and final_time are typed Object, so they hold
     * whatever the deserializer builds; check the runtime type before casting.
     */
    private Object installer;
    private Object installerMobile;
    private Object deliveryType;
    private long earnestTime;
    private Object final_time;
    private String orderRemark;
    /**
     * Amounts mix double (orderTotalAmount, limitAmount, rebateAmount) with float (the rest);
     * mixed arithmetic widens to double, and a float keeps only about seven significant digits, so
     * 0.1f widens to 0.10000000149011612.
     */
    private double orderTotalAmount;
    private float billingAmount;
    private double limitAmount;
    /**
     * The explicit 0 equals the default a double field gets anyway.
     */
    private double rebateAmount = 0;
    private float discountAmount;
    private float couponDiscountAmount;
    private float finalAmount;
    private float paidAmount;
    private int payStatus;

    private int cityId;
    private int shopId;
    private String orderNo;
    private String shopName;

    /**
     * Typed Object like the installer fields, so it needs the same runtime check before use.
     */
    private Object buyerName;

    private long deliveryTime;

    private int delFlag;
    private long createTime;

    /**
     * Element types are OrderRebate, DateilsGoods and OrderAfter; each list is null when never
     * set.
     */
    private List<OrderRebate> orderRebateList;
    private List<DateilsGoods> orderGoods;
    private List<OrderAfter> orderAfterSales;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(int orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns Object; callers must cast to the type actually stored.
     */
    public Object getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(Object buyerName) {
        this.buyerName = buyerName;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getEarnest() {
        return earnest;
    }

    public void setEarnest(int earnest) {
        this.earnest = earnest;
    }

    public long getEarnestTime() {
        return earnestTime;
    }

    public void setEarnestTime(long earnestTime) {
        this.earnestTime = earnestTime;
    }

    /**
     * float, so adding it to orderTotalAmount computes the result in double.
     */
    public float getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(float finalAmount) {
        this.finalAmount = finalAmount;
    }

    public Object getFinal_time() {
        return final_time;
    }

    public void setFinal_time(Object final_time) {
        this.final_time = final_time;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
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

    public double getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(double limitAmount) {
        this.limitAmount = limitAmount;
    }

    public float getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(float discountAmount) {
        this.discountAmount = discountAmount;
    }

    public float getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(float paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getRebateStatus() {
        return rebateStatus;
    }

    public void setRebateStatus(int rebateStatus) {
        this.rebateStatus = rebateStatus;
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

    /**
     * Returns Object, unlike the int payType and deliveryStatus beside it.
     */
    public Object getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Object deliveryType) {
        this.deliveryType = deliveryType;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * Returns a long, not a String like getUserMobile.
     */
    public long getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(long consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getInstallable() {
        return installable;
    }

    public void setInstallable(int installable) {
        this.installable = installable;
    }

    public Object getInstaller() {
        return installer;
    }

    public void setInstaller(Object installer) {
        this.installer = installer;
    }

    public Object getInstallerMobile() {
        return installerMobile;
    }

    public void setInstallerMobile(Object installerMobile) {
        this.installerMobile = installerMobile;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public int getReadyCycle() {
        return readyCycle;
    }

    public void setReadyCycle(int readyCycle) {
        this.readyCycle = readyCycle;
    }

    /**
     * Returned as stored; nothing in this class compares it with createTime, earnestTime or
     * deliveryTime.
     */
    public long getSysTime() {
        return sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public float getCouponDiscountAmount() {
        return couponDiscountAmount;
    }

    public void setCouponDiscountAmount(float couponDiscountAmount) {
        this.couponDiscountAmount = couponDiscountAmount;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    /**
     * Overwrites the initial 0 with whatever value is passed.
     */
    public void setRebateAmount(double rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public List<OrderRebate> getOrderRebateList() {
        return orderRebateList;
    }

    public void setOrderRebateList(List<OrderRebate> orderRebateList) {
        this.orderRebateList = orderRebateList;
    }

    public List<DateilsGoods> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(List<DateilsGoods> orderGoods) {
        this.orderGoods = orderGoods;
    }

    /**
     * Returns the stored list, which may be null.
     */
    public List<OrderAfter> getOrderAfterSales() {
        return orderAfterSales;
    }

    public void setOrderAfterSales(List<OrderAfter> orderAfterSales) {
        this.orderAfterSales = orderAfterSales;
    }

}
