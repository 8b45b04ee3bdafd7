/*
 * Wraps a response's info map and answers status questions from it. A null map counts as failure,
 * with an empty reason and no token expiry.
 */
package com.zalsatra.genesis.library.base.bean;

public class BaseBeanWrap<H extends BaseInfoMap> extends BaseBean {
    private H infoMap;

    public H getInfoMap() {
        return infoMap;
    }

    public void setInfoMap(H infoMap) {
        this.infoMap = infoMap;
    }


    public boolean isRequestSuccess() {
        // Succeeds only when the flag is exactly the string "1". A null flag gives false.
        return infoMap != null &&
                "1".equals(infoMap.getFlag());
    }

    public String getReason() {
        return infoMap != null ? infoMap.getReason() : "";
    }

    public boolean isTokenExpired() {
        return infoMap != null && infoMap.isTokenExpired();
    }
}
