/*
 * Hashes text with MD5 over its UTF-8 bytes and writes the 16-byte digest as 32 hex characters.
 */
package com.zalsatra.genesis.library.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具类
 */
public class MD5Util {

    /**
     * 32位小写 MD5（UTF-8）
     */
    public static String textToMD5L32(String plainText) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes a negative byte 0 to 255 and %02x pads, so each byte yields two
                // characters, e.g. -1 gives ff, 5 gives 05.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
