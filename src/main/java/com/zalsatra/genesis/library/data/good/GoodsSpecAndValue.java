package com.zalsatra.genesis.library.data.good;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.data.bean.interfaces.ISpecs;

import java.util.List;

/**
 * A spec group of a goods item (e.g. 颜色) with its values; the ids of the values make up a
 * GoodSkuPrice's specValueIds, one per group in list order.
 */
public class GoodsSpecAndValue extends BaseBean implements ISpecs {
    private int specId;
    private String specName;
    private List<SpecValue> specValueList;

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setSpecValueList(List<SpecValue> specValueList) {
        this.specValueList = specValueList;
    }

    @Override
    public int id() {
        return specId;
    }

    @Override
    public String name() {
        return specName;
    }

    @Override
    public List<SpecValue> descList() {
        return specValueList;
    }
}
