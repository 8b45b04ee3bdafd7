package com.zalsatra.genesis.library.data.address;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.zalsatra.genesis.library.base.bean.BaseBean;

import java.util.List;

/**
 * A province of the region picker (assets/city.json, the opened-regions answer): key and value
 * are its id as text, label its name, children its cities.
 */
public class Provinces extends BaseBean implements IPickerViewData {
    private String key;
    private String value;
    private String label;
    private List<CityBean> children;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    public void setChildren(List<CityBean> children) {
        this.children = children;
    }

    /**
     * The text the options picker shows for this province: its label.
     */
    public String getPickerViewText() {
        return label;
    }
}
