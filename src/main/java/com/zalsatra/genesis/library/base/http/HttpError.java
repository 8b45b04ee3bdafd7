package com.zalsatra.genesis.library.base.http;

/**
 * 请求失败：网络或 HTTP 错误，或服务端返回 flag 不为 "1"
 */
public class HttpError {

    private final String errorMessage;
    /**
     * 服务端返回的实体（flag 不为 "1" 时），网络或 HTTP 错误时为异常本身
     */
    private final Object rawObject;

    public HttpError(String errorMessage, Object rawObject) {
        this.errorMessage = errorMessage;
        this.rawObject = rawObject;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Object getRawObject() {
        return rawObject;
    }
}
