package com.zalsatra.genesis.library.base.bean;

/**
 * infoMap of a list response; hasNextPage tells whether a further page can be loaded.
 */
public class BaseListInfoMap extends BaseInfoMap {
    private boolean hasNextPage;

    /**
     * A successful (flag "1") info map with no next page, for lists built on the client.
     */
    public static BaseListInfoMap genericInfoMap() {
        BaseListInfoMap infoMap = new BaseListInfoMap();
        infoMap.setFlag("1");
        return infoMap;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
