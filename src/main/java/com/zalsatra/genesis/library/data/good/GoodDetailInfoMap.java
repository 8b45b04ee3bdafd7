/*
 * Info map for a goods detail response. It holds the id, a begin and end time, detail and window
 * image URL lists, the name, three prices, spec definitions, SKU prices and parameter entries.
 * GoodDetailWrap carries it. hasSpecs is the only method with logic; every other method stores or
 * returns its field as is.
 */
package com.zalsatra.genesis.library.data.good;

import com.zalsatra.genesis.library.base.bean.BaseInfoMap;
import com.zalsatra.genesis.library.data.bean.good.GoodParam;

import java.util.List;

public class GoodDetailInfoMap extends BaseInfoMap {
    private int goodsId;
    /**
     * Begin and end times are longs, and nothing here checks their unit or that one comes before
     * the other.
     */
    private long beginTime;
    private long endTime;
    private List<String> detailImageList;
    private List<String> windowImageList;
    private String goodsName;
    /**
     * Three separate float prices are kept, and none is derived from another. Floats do not hold
     * decimal amounts exactly.
     */
    private float datePrice;
    private float singlePrice;
    private float marketPrice;
    private List<GoodsSpecAndValue> goodsSpecAndValueList;
    /**
     * Each GoodSkuPrice carries a spec value id string, a SKU id and a unit price. The list stays
     * null until set.
     */
    private List<GoodSkuPrice> goodsSkuPrice;
    private List<GoodParam> goodsParamList;

    public float getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(float marketPrice) {
        this.marketPrice = marketPrice;
    }

    public List<GoodSkuPrice> getGoodsSkuPrice() {
        return goodsSkuPrice;
    }

    public void setGoodsSkuPrice(List<GoodSkuPrice> goodsSkuPrice) {
        this.goodsSkuPrice = goodsSkuPrice;
    }

    public List<GoodsSpecAndValue> getGoodsSpecAndValueList() {
        return goodsSpecAndValueList;
    }

    public void setGoodsSpecAndValueList(List<GoodsSpecAndValue> goodsSpecAndValueList) {
        this.goodsSpecAndValueList = goodsSpecAndValueList;
    }

    public float getSinglePrice() {
        return singlePrice;
    }

    public float getDatePrice() {
        return datePrice;
    }

    public void setDatePrice(float datePrice) {
        this.datePrice = datePrice;
    }

    public void setSinglePrice(float singlePrice) {
        this.singlePrice = singlePrice;
    }

    public List<String> getWindowImageList() {
        return windowImageList;
    }

    public void setWindowImageList(List<String> windowImageList) {
        this.windowImageList = windowImageList;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<String> getDetailImageList() {
        return detailImageList;
    }

    public void setDetailImageList(List<String> detailImageList) {
        this.detailImageList = detailImageList;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public List<GoodParam> getGoodsParamList() {
        return goodsParamList;
    }

    public void setGoodsParamList(List<GoodParam> goodsParamList) {
        this.goodsParamList = goodsParamList;
    }

    /**
     * Gives false for a null or empty spec list and true when the list holds at least one entry.
     * The null check comes first, so size() is never called on null.
     */
    public boolean hasSpecs() {
        return getGoodsSpecAndValueList() != null && getGoodsSpecAndValueList().size() > 0;
    }

}
