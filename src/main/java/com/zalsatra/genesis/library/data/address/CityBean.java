package com.zalsatra.genesis.library.data.address;

import com.zalsatra.genesis.library.base.bean.BaseBean;

import java.util.List;

/**
 * A city of the region picker: value is its id as text, label its name, children its districts.
 */
public class CityBean extends BaseBean {
    private String value;
    private String label;
    private List<DistrictList> children;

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

    public List<DistrictList> getChildren() {
        return children;
    }

    public void setChildren(List<DistrictList> children) {
        this.children = children;
    }
}
