/*
 * Holds the static body of ICache.contains: a key counts as cached when get returns a non-null
 * value.
 */
package com.zalsatra.genesis.library.base.cache;

public abstract class ICacheDefaults {

    public static boolean contains(ICache cache, String key) {
        return cache.get(key) != null;
    }

}
