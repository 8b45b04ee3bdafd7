package com.zalsatra.genesis.library.data.bean.operate;

import com.zalsatra.genesis.library.base.bean.BaseBean;

import java.util.List;

/**
 * One operation slot (home page, goods detail or personal centre) with its banner items.
 */
public class OperateItem extends BaseBean {
    private List<SubItem> children;

    public List<SubItem> getChildren() {
        return children;
    }

    public void setChildren(List<SubItem> children) {
        this.children = children;
    }
}
