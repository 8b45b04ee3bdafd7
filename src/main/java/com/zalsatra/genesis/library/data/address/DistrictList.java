package com.zalsatra.genesis.library.data.address;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * A district of the region picker: value is its id as text, label its name.
 */
public class DistrictList extends BaseBean {
    private String value;
    private String label;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
