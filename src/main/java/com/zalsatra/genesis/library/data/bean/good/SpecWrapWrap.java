package com.zalsatra.genesis.library.data.bean.good;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * The spec combination picked for a cart line: its id and price.
 */
public class SpecWrapWrap extends BaseBean {
    private int id;
    private float price;

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
