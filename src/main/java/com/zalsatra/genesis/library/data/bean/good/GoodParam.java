package com.zalsatra.genesis.library.data.bean.good;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.data.bean.interfaces.IParam;

/**
 * One goods parameter, a key and its value (e.g. "材质" and "松木").
 */
public class GoodParam extends BaseBean implements IParam {
    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public String value() {
        return value;
    }
}
