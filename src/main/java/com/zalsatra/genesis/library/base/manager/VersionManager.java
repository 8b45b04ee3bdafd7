/*
 * Static app version constants. CURRENT_VERSION goes into the API header constants, while
 * CURRENT_VERSION_NUMBER is used in token signing and in the token request.
 */
package com.zalsatra.genesis.library.base.manager;

/**
 * App 版本管理类
 */
public class VersionManager {
    /**
     * 当前App 版本号
     */
    public static final String CURRENT_VERSION = "1.5.0";
    // 检查 App版本更新使用的版本号
    public static final String VERSION_FOR_CHECK_UPDATE = "1.5.0";
    /**
     * Kept as a string, so the leading zero in "0150" is preserved.
     */
    public static final String VERSION_CODE = "0150";
    public static final String CHANNEL_CODE = "DEFAULT";

    // App版本号 数字表示
    public static final String CURRENT_VERSION_NUMBER = "150";
    // app 名称
    public static String APP_NAME = "StlApp";
    // 客户端类型
    public static String APP_CLIENT_TYPE = "A";
    /**
     * APP_NAME, APP_CLIENT_TYPE and PROJECT_CODE are not final and can be reassigned at runtime.
     */
    public static String PROJECT_CODE = "JB";
}
