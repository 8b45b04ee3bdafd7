/*
 * Holds the info map of the app version check response: a call result flag and reason, then
 * whether an update exists, the download link, the update notes, a version tip and the latest
 * version. Every field is a String and is reached only through its getter and setter. The flag and
 * reason accessors override those of BaseListInfoMap and use this class's own fields.
 */
package com.zalsatra.genesis.library.data.home;

import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;

public class AppUpdateInfoMap extends BaseListInfoMap {

    /**
     * 调用结果
     */
    private String flag;

    /**
     * 调用结果原因
     */
    private String reason;

    /**
     * 是否有更新
     */
    private String hasUpdate;

    /**
     * app下载地址
     */
    private String rsappLink;

    /**
     * app更新说明
     */
    private String updateExplain;

    /**
     * app版本提示
     */
    private String rsappTip;

    /**
     * app最新版本
     */
    private String rsappVersion;

    /**
     * Overridden so reads and writes of the flag go to this class's field, even when the object is
     * held as a BaseListInfoMap.
     */
    @Override
    public String getFlag() {
        return flag;
    }

    @Override
    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Kept as a String, not a boolean, so callers must compare the text the server sends.
     */
    public String getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(String hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getRsappLink() {
        return rsappLink;
    }

    public void setRsappLink(String rsappLink) {
        this.rsappLink = rsappLink;
    }

    public String getUpdateExplain() {
        return updateExplain;
    }

    public void setUpdateExplain(String updateExplain) {
        this.updateExplain = updateExplain;
    }

    public String getRsappTip() {
        return rsappTip;
    }

    public void setRsappTip(String rsappTip) {
        this.rsappTip = rsappTip;
    }

    public String getRsappVersion() {
        return rsappVersion;
    }

    public void setRsappVersion(String rsappVersion) {
        this.rsappVersion = rsappVersion;
    }
}
