/*
 * Static helpers that read, write, remove and test Serializable entries in ACache. Each call looks
 * up the ACache for BaseApp.getApp() again, so callers need no cache instance, but the application
 * object must already exist.
 */
package com.zalsatra.genesis.library.base.manager;

import com.zalsatra.genesis.library.base.BaseApp;
import com.zalsatra.genesis.library.base.cache.ACache;

import java.io.Serializable;

/**
 * 描述：ACacheManager管理类
 */
public class ACacheManager {

    /**
     * 同步方式缓存
     *
     * @param key
     * @param object
     */
    public static void cacheSync(String key, Serializable object) {
        ACache aCache = ACache.get(BaseApp.getApp());
        aCache.put(key, object);
    }

    /**
     * 同步方式缓存
     *
     * @param key
     * @param object
     */
    public static void cacheSync(String key, Serializable object, int saveTime) {
        ACache aCache = ACache.get(BaseApp.getApp());
        // saveTime is passed to ACache unchanged; callers in this code pass seconds, for example
        // 172800 for two days.
        aCache.put(key, object, saveTime);
    }

    /**
     * 同步方式获取缓存
     *
     * @param key
     */
    public static <T> T getCacheSync(String key) {
        ACache aCache = ACache.get(BaseApp.getApp());
        // Unchecked cast. A wrong T does not fail here, because of erasure; the ClassCastException
        // surfaces at the caller's assignment.
        return (T) aCache.getAsObject(key);
    }

    /**
     * 清空指定缓存
     *
     * @param key
     */
    public static void clearCacheByKey(String key) {
        // Any exception from the removal is printed and swallowed, so callers cannot tell whether
        // the entry was removed.
        try {
            ACache aCache = ACache.get(BaseApp.getApp());
            aCache.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存创建 key值对应的对象是否存在
     *
     * @param key
     * @return
     */
    public static boolean isContains(String key) {
        ACache aCache = ACache.get(BaseApp.getApp());
        // The entry is tested by reading the whole object; any key for which getAsObject returns
        // null counts as absent.
        Object object = aCache.getAsObject(key);

        return null != object;
    }
}
