/*
 * Supplies a device identifier that persists across launches. It tries the in-memory copy, then
 * the ACache entry, and otherwise creates a random UUID and caches it for ten years.
 */
package com.zalsatra.genesis.library.base.manager;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 描述：UUID 管理类
 * 使用到了 ACacheManager 类
 */
public class UuidManager {

    /**
     * uuid缓存key
     */
    public static final String UUID_CACHE_KEY = "hx_app_uuid_cache_key";

    /**
     * 内存临时变量
     */
    private static String sUUID = "";

    public static String getUUID() {
        if (!TextUtils.isEmpty(sUUID)) {
            return sUUID;
        } else {
            //从磁盘读取
            String uuuid = ACacheManager.getCacheSync(UUID_CACHE_KEY);
            // The new UUID is kept for 60*60*24*365*10 = 315,360,000 seconds, which fits in an
            // int.
            if (!TextUtils.isEmpty(uuuid)) {
                sUUID = uuuid;
            } else {
                //重新生成
                sUUID = UUID.randomUUID().toString();
                //缓存十年
                ACacheManager.cacheSync(UUID_CACHE_KEY, sUUID, 60 * 60 * 24 * 365 * 10);
            }
            // Memory now holds the value, so later calls return without touching the disk.
            return sUUID;
        }
    }


}
