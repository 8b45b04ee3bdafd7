/*
 * Data bean for one shop's group in the shopping cart list, carrying the shop id and name, its
 * goods, one separately held good and a first flag. It is the element type of ShopCartWrap.
 */
package com.zalsatra.genesis.library.data.shopcart;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.data.bean.shopcart.ShopCartGood;

import java.util.List;

public class ShopCart extends BaseBean {

    /**
     * Exposed through setFirst and isFirst rather than a get-prefixed pair.
     */
    private boolean isFirst;
    private int shopId;
    private String shopName;
    /**
     * Held apart from goodsList; nothing in this class ties it to an entry of that list.
     */
    private ShopCartGood targetGood;
    private List<ShopCartGood> goodsList;

    public void setFirst(boolean first) {
        isFirst = first;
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

    public List<ShopCartGood> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ShopCartGood> goodsList) {
        this.goodsList = goodsList;
    }

    public ShopCartGood getTargetGood() {
        return targetGood;
    }

    public void setTargetGood(ShopCartGood targetGood) {
        this.targetGood = targetGood;
    }

    public boolean isFirst() {
        return isFirst;
    }
}
