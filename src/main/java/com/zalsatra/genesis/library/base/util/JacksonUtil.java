/*
 * Parses JSON text into a given class with one shared ObjectMapper that skips unknown fields;
 * parse errors reach the caller as exceptions.
 */
package com.zalsatra.genesis.library.base.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Jackson 工具类
 */
public class JacksonUtil {

    // 忽略未知字段，与 ApiServiceFactory 的解析一致
    private static final ObjectMapper sMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * json 字符串转为对象
     */
    public static <T> T json2pojo(String jsonStr, Class<T> clazz) throws Exception {
        // A configured ObjectMapper is thread-safe, so the static instance can serve concurrent
        // calls.
        return sMapper.readValue(jsonStr, clazz);
    }
}
