/*
 * Reads a channel string from the app's manifest meta-data and falls back to a compiled-in code
 * whenever it cannot.
 */
package com.zalsatra.genesis.library.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalsatra.genesis.library.base.manager.VersionManager;

/**
 * 渠道号：读 AndroidManifest 的 meta-data UMENG_CHANNEL，没有则用 VersionManager.CHANNEL_CODE
 */
public class ChannelUtil {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get(CHANNEL_KEY);
                // toString is used because a numeric manifest value arrives as a number, not a
                // String; an empty value counts as absent.
                if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, so control falls through to the fallback.
            e.printStackTrace();
        }
        return VersionManager.CHANNEL_CODE;
    }
}
