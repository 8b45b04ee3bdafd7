/*
 * BaseInfoMap extension holding three OperateItem lists, named for goods details, the home page
 * and the personal center, each with a plain getter and setter.
 */
package com.zalsatra.genesis.library.data.bean.operate;

import com.zalsatra.genesis.library.base.bean.BaseInfoMap;

import java.util.List;

public class OperateItInfoMap extends BaseInfoMap {

    private List<OperateItem> goodsDetails;
    private List<OperateItem> homePage;
    private List<OperateItem> personalCenter;


    /**
     * Each getter returns the stored list itself, or null if its setter was never called.
     */
    public List<OperateItem> getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(List<OperateItem> goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public List<OperateItem> getPersonalCenter() {
        return personalCenter;
    }

    public void setPersonalCenter(List<OperateItem> personalCenter) {
        this.personalCenter = personalCenter;
    }

    public List<OperateItem> getHomePage() {
        return homePage;
    }

    public void setHomePage(List<OperateItem> homePage) {
        this.homePage = homePage;
    }
}
