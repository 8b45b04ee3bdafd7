/*
 * List info map holding two payment parameter forms: a plain String and a WxParam object. Either
 * stays null until set, and PayInfoWrap pairs this map with PayInfo items.
 */
package com.zalsatra.genesis.library.data.bean.order.pay;

import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;

public class PayInfoMap extends BaseListInfoMap {
    private String aliParam;
    private WxParam wxParam;

    public String getAliParam() {
        return aliParam;
    }

    public void setAliParam(String aliParam) {
        this.aliParam = aliParam;
    }

    public WxParam getWxParam() {
        return wxParam;
    }

    public void setWxParam(WxParam wxParam) {
        this.wxParam = wxParam;
    }
}
