// Stand-in for AndroidUtilCode (com.blankj.utilcode): CacheUtils, a disk cache of Serializable
// values with an optional lifetime, one file per key under the app's cache dir.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class CacheUtils {

    private static CacheUtils sDefault;
    private final File mDir;

    private CacheUtils(File dir) {
        mDir = dir;
    }

    public static synchronized CacheUtils getInstance() {
        if (sDefault == null) {
            sDefault = new CacheUtils(new File(Utils.getApp().getCacheDir(), "cacheUtils"));
        }
        return sDefault;
    }

    /**
     * Kept until removed.
     */
    public void put(String key, Serializable value) {
        write(key, value, Long.MAX_VALUE);
    }

    /**
     * Kept for saveTime seconds, then read as absent.
     */
    public void put(String key, Serializable value, int saveTime) {
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    /**
     * The value, or null when absent, expired (the file is then deleted) or unreadable.
     */
    public synchronized Object getSerializable(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            if (in.readLong() < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return fileOf(key).delete();
    }

    private synchronized void write(String key, Serializable value, long deadline) {
        mDir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (Exception e) {
            fileOf(key).delete();
        }
    }

    private File fileOf(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(mDir, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
