/*
 * Mock spec group behind ISpecs: the setters fill the fields and id(), name() and descList() hand
 * back exactly what was set, so a caller walking the groups gets the same list object that
 * setDescList received.
 */
package com.zalsatra.genesis.library.data.bean.good;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.data.bean.interfaces.ISpecs;

import java.util.List;

/**
 * A spec group of the mock goods (e.g. 颜色) with its values in descList.
 */
public class GoodSpecs extends BaseBean implements ISpecs {
    private int id;
    private String name;
    /**
     * Held as given and null until setDescList is called; descList() does not copy it or guard it.
     */
    private List<GoodSubSpec> descList;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescList(List<GoodSubSpec> descList) {
        this.descList = descList;
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public List<GoodSubSpec> descList() {
        return descList;
    }
}
