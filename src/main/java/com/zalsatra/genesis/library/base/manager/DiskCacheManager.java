/*
 * A disk cache singleton that implements ICache over CacheUtils.getInstance(). It stores
 * Serializable values by key, optionally with a save time. It also offers a one-shot Observable
 * that emits the cached value for a key, or completes without emitting anything when the key holds
 * nothing.
 */
package com.zalsatra.genesis.library.base.manager;

import com.blankj.utilcode.util.CacheUtils;
import com.zalsatra.genesis.library.base.cache.ICache;

import io.reactivex.Observable;

import java.io.Serializable;

/**
 * 磁盘缓存
 */

public class DiskCacheManager implements ICache<Serializable> {

    private static volatile DiskCacheManager instance;
    private CacheUtils mCacheUtils;

    /**
     * 单例模式(DCL)
     */
    public static DiskCacheManager getInstance() {
        if (null == instance) {
            synchronized (DiskCacheManager.class) {
                if (null == instance) {
                    instance = new DiskCacheManager();
                }
            }
        }
        return instance;
    }

    //私有的构造方法
    private DiskCacheManager() {
        mCacheUtils = CacheUtils.getInstance();
    }

    @Override
    public <T> T get(String key) {
        // Unchecked cast; a mismatched T fails at the caller's assignment, not here.
        return (T) mCacheUtils.getSerializable(key);
    }

    @Override
    public void put(String key, Serializable value) {
        mCacheUtils.put(key, value);
    }

    public void put(String key, Serializable value, int saveTime) {
        // saveTime is handed to CacheUtils unchanged.
        mCacheUtils.put(key, value, saveTime);
    }

    public void remove(String key) {
        mCacheUtils.remove(key);
    }

    // 有缓存时发射缓存值，否则直接完成
    public <T> Observable<T> buildDiskCacheObservable(String key) {
        // The disk read happens on each subscription, not when the Observable is built.
        return Observable.create(e -> {
            T value = DiskCacheManager.this.get(key);
            if (value == null) {
                // A missing value ends the stream empty, so a following source in a concat chain
                // can take over.
                e.onComplete();
            } else {
                // A found value is emitted with onNext only.
                e.onNext(value);
            }
        });
    }

}
