package com.zalsatra.genesis.library.data.bean.good;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.data.bean.interfaces.ISubSpecs;

/**
 * One value of a mock spec group (e.g. 黑色); mock values have no image.
 */
public class GoodSubSpec extends BaseBean implements ISubSpecs {
    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public String imageUrl() {
        return null;
    }

    @Override
    public String name() {
        return name;
    }
}
