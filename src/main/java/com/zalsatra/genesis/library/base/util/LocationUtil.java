/*
 * Tells whether the system can locate at all, by asking LocationManager through the application
 * context, so no Activity is needed.
 */
package com.zalsatra.genesis.library.base.util;

import android.content.Context;
import android.location.LocationManager;

import com.zalsatra.genesis.library.base.BaseApp;

/**
 * 定位相关工具类
 */
public class LocationUtil {

    /**
     * 系统定位服务（GPS 或网络定位）是否打开
     */
    public static boolean checkLocationEnabled() {
        LocationManager lm = (LocationManager) BaseApp.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        // A null service counts as disabled.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
