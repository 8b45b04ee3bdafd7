/*
 * Lists the caching strategies a caller can pick per request, ranging from skipping the cache to
 * serving only cached data. Each constant's comment gives its behaviour.
 */
package com.zalsatra.genesis.library.base.cache;

public enum CachePloy {
    /**
     * 不用缓存
     */
    NONE_CACHE,
    /**
     * 强制更新缓存，返回更新后结果
     */
    FORCE_UPDAE,
    /**
     * 只有网络连接失败时才用缓存，如果连接成功，则此时不会获取缓存
     */
    CACHE_FIRST,
    /**
     * 先返回缓存，再返回更新后结果
     */
    CACHE_FIRST_THEN_UPDATE,
    /**
     * 使用缓存数据返回，并且不再更新缓存
     */
    CACHE_STATIC
}
