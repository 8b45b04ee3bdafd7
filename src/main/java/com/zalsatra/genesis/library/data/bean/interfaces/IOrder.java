/*
 * Read-only view of an order: status, shop, buyer and consignee details, creation time and its
 * cart goods.
 */
package com.zalsatra.genesis.library.data.bean.interfaces;

import java.util.List;

public interface IOrder {
    public  int orderStatus();


    public String shopName();

    /**
     * Original, payable and final prices, plus a platform subsidy amount with its text
     * description.
     */
    public float orignalPrice();

    public float needPayPrice();

    public float finalPrice();

    public float platformSubsidy();

    public String platformSubsidyDesc();


    public String orderNumber();

    public String buyerName();

    public String consignee();

    public String consigneeMobile();

    public String consigneeAddress();

    public long createTime();

    public int shopId();

    public List<? extends IShopCartGood> goods();
}
