/*
 * Holds device, network, version, app and channel values as plain properties, and turns them into
 * a request header map with convertToMap. The map is built fresh on each call. It includes only
 * fields that are neither null nor empty, so callers can merge it with other headers without
 * sending blank entries.
 */
package com.zalsatra.genesis.library.base.bean.apiheader;

import android.text.TextUtils;

import com.zalsatra.genesis.library.base.bean.BaseBean;

import java.util.HashMap;

/**
 * description: 固定不变的header的内容
 */
public class HeaderConstantPart extends BaseBean {
    private String macaddr;//设备ID
    private String nettype;//网络类型
    private String version;//当前应用版本号
    private String devicetype;//设备类型
    private String appid;//APPID
    private String chanel;//渠道号
    /**
     * Has a getter and setter, but convertToMap never copies it, so it never appears in the header
     * map.
     */
    private String primarykey;//公匙


    public String getMacaddr() {
        return macaddr;
    }

    public void setMacaddr(String macaddr) {
        this.macaddr = macaddr;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPrimarykey() {
        return primarykey;
    }

    public void setPrimarykey(String primarykey) {
        this.primarykey = primarykey;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getChanel() {
        return chanel;
    }

    public void setChanel(String chanel) {
        this.chanel = chanel;
    }

    public String getNettype() {
        return nettype;
    }

    public void setNettype(String nettype) {
        this.nettype = nettype;
    }


    public HashMap<String, String> convertToMap() {
        // A new map on each call, so callers may change it without touching this object's fields.
        HashMap<String, String> headerMap = new HashMap<>();
        String macaddr = getMacaddr();
        // TextUtils.isEmpty treats null and "" alike. With only version set to "3.1", the result
        // is the single entry version=3.1.
        if (!TextUtils.isEmpty(macaddr)) {
            headerMap.put("macaddr", macaddr);
        }
        String nettype = getNettype();
        if (!TextUtils.isEmpty(nettype)) {
            headerMap.put("nettype", nettype);
        }
        String version = getVersion();
        if (!TextUtils.isEmpty(version)) {
            headerMap.put("version", version);
        }
        String devicetype = getDevicetype();
        if (!TextUtils.isEmpty(devicetype)) {
            headerMap.put("devicetype", devicetype);
        }
        String appid = getAppid();
        if (!TextUtils.isEmpty(appid)) {
            // The only key that differs in case from its field name; every other key matches its
            // field name exactly.
            headerMap.put("APPID", appid);
        }
        String chanel = getChanel();
        if (!TextUtils.isEmpty(chanel)) {
            headerMap.put("chanel", chanel);
        }
        return headerMap;
    }
}
