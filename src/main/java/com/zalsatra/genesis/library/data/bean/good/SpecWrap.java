/*
 * Pairs one GoodSpecs with one GoodSubSpec as a single ISpecWrap; each is set through its own
 * setter and read back unchanged, and either stays null if never set.
 */
package com.zalsatra.genesis.library.data.bean.good;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.data.bean.interfaces.ISpecWrap;

public class SpecWrap extends BaseBean implements ISpecWrap {

    private GoodSpecs goodSpecs;
    private GoodSubSpec goodSubSpec;

    public void setGoodSpecs(GoodSpecs goodSpecs) {
        this.goodSpecs = goodSpecs;
    }

    public void setGoodSubSpec(GoodSubSpec goodSubSpec) {
        this.goodSubSpec = goodSubSpec;
    }

    @Override
    public GoodSubSpec goodSubSpec() {
        return goodSubSpec;
    }

    @Override
    public GoodSpecs goodSpecs() {
        return goodSpecs;
    }
}
