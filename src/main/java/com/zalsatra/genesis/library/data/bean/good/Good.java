/*
 * Bean for one product, filled through setters and read through the IGood accessors, which return
 * the stored fields directly. id, name, price and imageUrl map to goodsId, goodsName, singlePrice
 * and mainImage. The list accessors hand back the stored lists themselves, so callers share them
 * and get null when nothing was set. hasSpecs and hasParams turn a null or empty list into false.
 */
package com.zalsatra.genesis.library.data.bean.good;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.data.bean.interfaces.IGood;
import com.zalsatra.genesis.library.data.bean.interfaces.IParam;
import com.zalsatra.genesis.library.data.bean.interfaces.IRealSpec;
import com.zalsatra.genesis.library.data.bean.interfaces.ISpecs;

import java.util.List;

public class Good extends BaseBean implements IGood {

    private int goodsId;

    private String goodsName;

    private float singlePrice;

    private String description;

    private String mainImage;

    private List<String> imageUrlList;


    private List<GoodSpecs> goodSpecsList;

    private List<RealSpec> realSpecList;

    private List<GoodParam> goodParamList;

    private List<String> bannerImageUrlList;


    public Good() {
    }


    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setSinglePrice(float singlePrice) {
        this.singlePrice = singlePrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setGoodSpecsList(List<GoodSpecs> goodSpecsList) {
        this.goodSpecsList = goodSpecsList;
    }

    public void setRealSpecList(List<RealSpec> realSpecList) {
        this.realSpecList = realSpecList;
    }

    public void setGoodParamList(List<GoodParam> goodParamList) {
        this.goodParamList = goodParamList;
    }

    public void setBannerImageUrlList(List<String> bannerImageUrlList) {
        this.bannerImageUrlList = bannerImageUrlList;
    }

    @Override
    public int id() {
        return goodsId;
    }

    @Override
    public String name() {
        return goodsName;
    }

    @Override
    public float price() {
        return singlePrice;
    }

    @Override
    public String description() {
        return description;
    }

    /**
     * Returns the GoodSpecs list typed as ISpecs; hasSpecs reads through this accessor rather than
     * the field.
     */
    @Override
    public List<? extends ISpecs> specsList() {
        return goodSpecsList;
    }

    @Override
    public List<? extends IParam> paramList() {
        return goodParamList;
    }

    @Override
    public List<String> imageUrlList() {
        return imageUrlList;
    }

    @Override
    public List<String> bannerImageUrlList() {
        return bannerImageUrlList;
    }

    /**
     * The main image, kept apart from both imageUrlList and bannerImageUrlList.
     */
    @Override
    public String imageUrl() {
        return mainImage;
    }

    @Override
    public List<? extends IRealSpec> realSpecList() {
        return realSpecList;
    }

    /**
     * Checks for null before size, so a good with no spec list reports false instead of throwing;
     * a list holding one spec gives true.
     */
    @Override
    public boolean hasSpecs() {
        return specsList() != null && specsList().size() > 0;
    }

    /**
     * Not part of IGood, so callers need a Good reference; it applies the same null-then-empty
     * check as hasSpecs, directly to goodParamList.
     */
    public boolean hasParams() {
        return goodParamList != null && goodParamList.size() > 0;
    }
}
