/*
 * Holds a goods detail response and a goods SKU response together in one bean. The constructor
 * sets both, and the setters can replace either one.
 */
package com.zalsatra.genesis.library.data.good;

import com.zalsatra.genesis.library.base.bean.BaseBean;

public class GoodDetailZip extends BaseBean {
    private GoodDetailWrap goodDetailWrap;
    private GoodSkuWrap goodSkuWrap;

    /**
     * Neither argument is checked, so a null passed here comes back from the matching getter.
     */
    public GoodDetailZip(GoodDetailWrap goodDetailWrap, GoodSkuWrap goodSkuWrap) {
        this.goodDetailWrap = goodDetailWrap;
        this.goodSkuWrap = goodSkuWrap;
    }

    public GoodDetailWrap getGoodDetailWrap() {
        return goodDetailWrap;
    }

    public void setGoodDetailWrap(GoodDetailWrap goodDetailWrap) {
        this.goodDetailWrap = goodDetailWrap;
    }

    public GoodSkuWrap getGoodSkuWrap() {
        return goodSkuWrap;
    }

    public void setGoodSkuWrap(GoodSkuWrap goodSkuWrap) {
        this.goodSkuWrap = goodSkuWrap;
    }
}
