/*
 * Key-value cache contract. contains is a default method built on get, so a key stored with a null
 * value reads as not cached.
 */
package com.zalsatra.genesis.library.base.cache;

/**
 * Description : 缓存相关操作
 */
public interface ICache<T> {
    /**
     * 存在则更新，不存在则缓存
     */
    void put(final String key, final T value);

    <T> T get(final String key);

    /**
     * 检查是否有缓存
     *
     * @return false，未缓存;true，已经缓存
     */
    default boolean contains(String key) {
        return ICacheDefaults.contains(this, key);
    }
}
