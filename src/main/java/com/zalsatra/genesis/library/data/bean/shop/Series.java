/*
 * Bean for a goods series: id, cover image URL string, name and a list of HomeGood entries, each
 * with a plain getter and setter.
 */
package com.zalsatra.genesis.library.data.bean.shop;

import com.zalsatra.genesis.library.base.bean.BaseBean;

import java.util.List;

public class Series extends BaseBean {
    private int seriesId;
    private String seriesCoverUrl;
    private String seriesName;
    /**
     * The list stays null until set, and the getter hands back this same reference without
     * copying. Callers must check for null before iterating.
     */
    private List<HomeGood> goodsList;

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesCoverUrl() {
        return seriesCoverUrl;
    }

    public void setSeriesCoverUrl(String seriesCoverUrl) {
        this.seriesCoverUrl = seriesCoverUrl;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public List<HomeGood> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<HomeGood> goodsList) {
        this.goodsList = goodsList;
    }
}
