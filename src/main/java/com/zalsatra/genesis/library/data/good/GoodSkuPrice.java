/*
 * Price row for one SKU. It is read through its own getters or through IRealSpec, which maps
 * specString to specValueIds, id to skuId and price to single_price.
 */
package com.zalsatra.genesis.library.data.good;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.data.bean.interfaces.IRealSpec;

public class GoodSkuPrice extends BaseBean implements IRealSpec {
    private float single_price;
    private String specValueIds;
    private int skuId;

    public float getSingle_price() {
        return single_price;
    }

    public void setSingle_price(float single_price) {
        this.single_price = single_price;
    }

    public String getSpecValueIds() {
        return specValueIds;
    }

    public void setSpecValueIds(String specValueIds) {
        this.specValueIds = specValueIds;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    @Override
    public String specString() {
        return this.specValueIds;
    }

    /**
     * Always returns an empty string, because this row carries spec ids but no spec names.
     */
    @Override
    public String specNameString() {
        return "";
    }

    @Override
    public int id() {
        return skuId;
    }

    @Override
    public float price() {
        return single_price;
    }
}
