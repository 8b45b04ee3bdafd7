/*
 * Row of the home list that is either a shop with its series and goods, or an operation cell.
 * isOperateItem tells the two apart by whether operateItem is set, and hasSeries tells whether a
 * featured series is shown. The shop fields come through setters. operateItem is written directly
 * because it is a public field.
 */
package com.zalsatra.genesis.library.data.bean.shop;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.data.bean.operate.OperateItem;

import java.util.List;

/**
 * A shop row of the home list: the shop, its featured series (seriesId 0 = none) and goods. A
 * row that carries an operateItem is an operation cell instead.
 */
public class Shop extends BaseBean {
    private int shopId;
    private String shopName;
    private int seriesId;
    private String seriesName;
    private String seriesCoverUrl;
    private List<HomeGood> goodsList;

    // 逻辑字段
    public OperateItem operateItem;

    /**
     * Decides by operateItem alone. The shop fields may still hold values on an operation cell.
     */
    public boolean isOperateItem() {
        return operateItem != null;
    }

    public boolean hasSeries() {
        // Only positive ids count, so 0 and any negative id mean no series.
        return seriesId > 0;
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

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesCoverUrl() {
        return seriesCoverUrl;
    }

    public void setSeriesCoverUrl(String seriesCoverUrl) {
        this.seriesCoverUrl = seriesCoverUrl;
    }

    public List<HomeGood> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<HomeGood> goodsList) {
        this.goodsList = goodsList;
    }
}
