/*
 * Collects device details: the wlan0 MAC address read from sysfs, and the SIM operator turned into
 * a short ASCII carrier code.
 */
package com.zalsatra.genesis.library.base.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 系统信息工具类
 */
public class SystemUtil {

    /**
     * 设备 wlan0 的 MAC 地址，读不到时返回空串
     */
    public static String getMacSerial() {
        // Only the first line is read and trimmed; try-with-resources closes the reader, and any
        // failure, such as an unreadable file, yields an empty string.
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * SIM 卡运营商：CMCC 移动，CUCC 联通，CTCC 电信，其他返回 MCC+MNC 原码（无卡为空串）。
     * 用作请求 header，所以只用 ASCII。
     */
    public static String getSimOperatorInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the MCC followed by the MNC as digits, e.g. 46001.
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return "";
        }
        // Codes with MCC 460 are grouped by carrier; any other value passes through unchanged, so
        // a foreign SIM yields its raw code.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                return operator;
        }
    }
}
