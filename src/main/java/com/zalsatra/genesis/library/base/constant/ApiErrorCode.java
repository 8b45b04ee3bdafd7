/*
 * Holds API status codes; NEED_REFRESH_SHOPCART, with value 101, is the only entry.
 */
package com.zalsatra.genesis.library.base.constant;

/**
 * Description : 接口异常状态码
 */
public class ApiErrorCode {
    public static final int NEED_REFRESH_SHOPCART = 101;
}
