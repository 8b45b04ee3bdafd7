/*
 * Goods bean for a listing. It holds the server fields (id, name, image, single price, spec list
 * and SKU price list) plus client-side fields for a special price and its flag. Series holds lists
 * of these, and HomeGoodWrap lists them.
 */
package com.zalsatra.genesis.library.data.bean.shop;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.data.good.GoodSkuPrice;
import com.zalsatra.genesis.library.data.good.GoodsSpecAndValue;

import java.util.List;

public class HomeGood extends BaseBean {
    // 后台返回字段
    private int goodsId;
    private String goodsName;
    private String mainImage;
    /**
     * The price is kept as a float, so a value such as 0.1 is not stored exactly.
     */
    private float singlePrice;
    private List<GoodsSpecAndValue> goodsSpecAndValueList;
    private List<GoodSkuPrice> goodsSkuPrice;

    // 逻辑字段
    public float specialPrice;
    /**
     * Defaults to true, so hasSpecialGood() returns true unless this public field is set to false.
     */
    public boolean hasSpecialGood = true;
    public boolean hasSpecialGood() {
        return hasSpecialGood;
    }
    /**
     * Returns singlePrice; this getter does not read the public specialPrice field.
     */
    public float getSpecialPrice() {
        return singlePrice;
    }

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

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public float getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(float singlePrice) {
        this.singlePrice = singlePrice;
    }

    public List<GoodsSpecAndValue> getGoodsSpecAndValueList() {
        return goodsSpecAndValueList;
    }

    public void setGoodsSpecAndValueList(List<GoodsSpecAndValue> goodsSpecAndValueList) {
        this.goodsSpecAndValueList = goodsSpecAndValueList;
    }

    public List<GoodSkuPrice> getGoodsSkuPrice() {
        return goodsSkuPrice;
    }

    public void setGoodsSkuPrice(List<GoodSkuPrice> goodsSkuPrice) {
        this.goodsSkuPrice = goodsSkuPrice;
    }

    /**
     * Null-safe: a null or empty spec list gives false, and one or more entries give true. It is
     * the same test as GoodDetailInfoMap.hasSpecs.
     */
    public boolean hasSpecs() {
        return getGoodsSpecAndValueList() != null && getGoodsSpecAndValueList().size() > 0;
    }
}
