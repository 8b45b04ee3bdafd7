/*
 * Bean for one concrete spec choice of a good, holding an id, a price and spec text; the IRealSpec
 * accessors return the fields unchanged.
 */
package com.zalsatra.genesis.library.data.bean.good;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.data.bean.interfaces.IRealSpec;

public class RealSpec extends BaseBean implements IRealSpec {

    private int id;
    private float price;
    private String specString;
    private String specNameString;


    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSpecString(String specString) {
        this.specString = specString;
    }

    @Override
    public String specString() {
        return specString;
    }

    @Override
    public String specNameString() {
        return specNameString;
    }

    @Override
    public int id() {
        return id;
    }

    /**
     * Price of this spec choice, stored apart from the good's own singlePrice.
     */
    @Override
    public float price() {
        return price;
    }
}
