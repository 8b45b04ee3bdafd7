/*
 * Maps null to an empty string and returns any other string as is.
 */
package com.zalsatra.genesis.library.base.util;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * null 转为空串
     */
    public static String unNullStr(String str) {
        return str == null ? "" : str;
    }
}
