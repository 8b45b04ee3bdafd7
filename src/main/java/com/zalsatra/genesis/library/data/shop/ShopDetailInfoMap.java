package com.zalsatra.genesis.library.data.shop;

import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;
import com.zalsatra.genesis.library.data.bean.shop.Series;

import java.util.List;

/**
 * infoMap of the shop detail answer: the shop's name and series, beside the paged goods.
 */
public class ShopDetailInfoMap extends BaseListInfoMap {
    private String shopName;
    private List<Series> seriesList;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public List<Series> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<Series> seriesList) {
        this.seriesList = seriesList;
    }
}
