package com.zalsatra.genesis.library.base.bean;

import java.util.List;

/**
 * A list response: resultList holds the items, infoMap the flag and paging fields.
 */
public class BaseBeanListWrap<T, H extends BaseListInfoMap> extends BaseBeanWrap<H> {
    private List<T> resultList;

    public List<T> getResultList() {
        return resultList;
    }

    public void setResultList(List<T> resultList) {
        this.resultList = resultList;
    }

    /**
     * True when resultList is null or has no items.
     */
    public boolean isEmpty() {
        return resultList == null || resultList.isEmpty();
    }
}
