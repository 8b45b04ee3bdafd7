/*
 * Goods line of an order's detail answer, filled by setters and read through getters. It holds the
 * goods id and name, image url, the spec text as sent, the unit price and the count. No total is
 * stored.
 */
package com.zalsatra.genesis.library.data.order;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * One goods line of an order's details: goods, image url, chosen spec, unit price and count.
 */
public class DateilsGoods extends BaseBean {
    private int goodsId;
    private String goodsName;
    private String url;
    private String specInfo;
    private float singlePrice;
    private int buyCount;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSpecInfo() {
        return specInfo;
    }

    public void setSpecInfo(String specInfo) {
        this.specInfo = specInfo;
    }

    /**
     * Price of one unit, not of the line. Multiply by buyCount for the line, e.g. 20.0 × 2 = 40.0.
     */
    public float getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(float singlePrice) {
        this.singlePrice = singlePrice;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }
}
