/*
 * Keeps Serializable values as files in a directory under the app cache dir, one file per key,
 * named by the MD5Util hash of the key. A write stores an expiry time in milliseconds and then the
 * object. A read checks that time before it reads the object, and deletes the file if it has
 * expired. Instances are shared by directory path, and each instance serializes its own reads,
 * writes and removes.
 */
package com.zalsatra.genesis.library.base.cache;

import android.content.Context;

import com.zalsatra.genesis.library.base.util.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Description : 磁盘缓存，Serializable 对象存为文件（cacheDir/ACache），可设保存时间（秒），过期即删
 * <p>
 * 文件内容：到期时间 (ms, 0 = 永久) + 序列化的对象
 */
public class ACache {

    /**
     * Keyed by the directory's absolute path, so get returns the same instance for the same cache
     * directory.
     */
    private static final Map<String, ACache> sInstances = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = sInstances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            sInstances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * 永久保存
     */
    public void put(String key, Serializable value) {
        save(key, value, 0);
    }

    /**
     * @param saveTime 保存时间，单位：秒
     */
    public void put(String key, Serializable value, int saveTime) {
        // Multiplying by 1000L makes the sum a long, so large times don't overflow int; saveTime
        // 3600 gives now plus 3,600,000 ms.
        save(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    /**
     * 读取缓存对象，不存在、过期或读取失败时返回 null（过期的同时删除）
     */
    public synchronized Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        boolean expired;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long deadline = in.readLong();
            // A deadline of 0 never expires; any other deadline counts as expired only once the
            // current time is past it.
            expired = deadline != 0 && System.currentTimeMillis() > deadline;
            if (!expired) {
                return in.readObject();
            }
        } catch (Exception e) {
            // A file that can't be read returns null but stays on disk; only an expired file
            // reaches the delete below.
            e.printStackTrace();
            return null;
        }
        file.delete();
        return null;
    }

    public synchronized boolean remove(String key) {
        return newFile(key).delete();
    }

    private synchronized void save(String key, Serializable value, long deadline) {
        // Creates the directory on the first save, since the FileOutputStream can't open a file in
        // a directory that doesn't exist.
        mCacheDir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(newFile(key)))) {
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File newFile(String key) {
        // Hashing the key gives a valid file name for any key string.
        return new File(mCacheDir, MD5Util.textToMD5L32(key));
    }
}
