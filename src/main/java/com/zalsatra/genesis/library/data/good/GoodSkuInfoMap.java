/*
 * Info map for a SKU response: goods name, spec definitions and per-SKU prices. These are a subset
 * of the fields GoodDetailInfoMap holds.
 */
package com.zalsatra.genesis.library.data.good;

import com.zalsatra.genesis.library.base.bean.BaseInfoMap;

import java.util.List;

public class GoodSkuInfoMap extends BaseInfoMap{
    private String goodsName;
    private List<GoodsSpecAndValue> goodsSpecAndValueList;
    /**
     * Unlike GoodDetailInfoMap, this class has no hasSpecs helper, so callers must test the spec
     * list for null or empty themselves.
     */
    private List<GoodSkuPrice> goodsSkuPrice;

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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
