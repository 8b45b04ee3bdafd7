/*
 * Real spec value behind ISubSpecs: the setters fill id, name and image, and the interface methods
 * return them unchanged. GoodsSpecAndValue holds these values as its descList.
 */
package com.zalsatra.genesis.library.data.good;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.data.bean.interfaces.ISubSpecs;

/**
 * One value of a spec group (e.g. 黑色), by its id, name and image.
 */
public class SpecValue extends BaseBean implements ISubSpecs {
    private int specValueId;
    private String specValueName;
    private String specValueImage;

    public void setSpecValueId(int specValueId) {
        this.specValueId = specValueId;
    }

    public void setSpecValueName(String specValueName) {
        this.specValueName = specValueName;
    }

    public void setSpecValueImage(String specValueImage) {
        this.specValueImage = specValueImage;
    }

    @Override
    public int id() {
        return specValueId;
    }

    @Override
    public String imageUrl() {
        // Unlike the mock GoodSubSpec, which always returns null, this returns the set image,
        // which may itself be null.
        return specValueImage;
    }

    @Override
    public String name() {
        return specValueName;
    }
}
