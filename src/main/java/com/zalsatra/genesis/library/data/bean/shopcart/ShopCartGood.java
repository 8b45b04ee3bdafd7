/*
 * Bean for one cart line: cart id, SKU id, quantity, unit price, image, goods name, and the chosen
 * spec value names and ids. Only getSpecValueNames transforms its value. Every other accessor
 * stores or returns its field unchanged.
 */
package com.zalsatra.genesis.library.data.bean.shopcart;

import android.text.TextUtils;

import com.zalsatra.genesis.library.base.bean.BaseBean;

public class ShopCartGood extends BaseBean {
    private int cartId;
    private int skuId;
    private int count;
    private float single_price;

    private String mainImage;
    private String specValueNames;
    /**
     * The spec value ids are kept as one string, and getSpecValueIds returns it exactly as stored,
     * unlike the names.
     */
    private String specValueIds;
    private String goods_name;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getSingle_price() {
        return single_price;
    }

    public void setSingle_price(float single_price) {
        this.single_price = single_price;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    /**
     * Returns "" for null or empty names and otherwise adds the spec label, so "blue" becomes "规格:
     * blue". Callers get display text, not the raw value given to setSpecValueNames.
     */
    public String getSpecValueNames() {
        if (TextUtils.isEmpty(specValueNames)) return "";
        else return "规格: " + specValueNames;
    }

    public void setSpecValueNames(String specValueNames) {
        this.specValueNames = specValueNames;
    }

    public String getSpecValueIds() {
        return specValueIds;
    }

    public void setSpecValueIds(String specValueIds) {
        this.specValueIds = specValueIds;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }
}
