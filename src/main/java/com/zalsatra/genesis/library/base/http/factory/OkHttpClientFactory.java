/*
 * Builds an OkHttpClient whose one interceptor copies each entry of ApiHeaderManager's header map
 * onto every outgoing request before passing it on.
 */
package com.zalsatra.genesis.library.base.http.factory;

import com.zalsatra.genesis.library.base.BaseApp;
import com.zalsatra.genesis.library.base.manager.ApiHeaderManager;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 描述:自有接口的 OkHttpClient，每个请求都带上 ApiHeaderManager 的 header
 */
public class OkHttpClientFactory {

    public static OkHttpClient build() {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // header 在发出请求时取，token 等动态值总是最新的
                    for (Map.Entry<String, String> entry : ApiHeaderManager.getInstance()
                            .getHeaderHashMap(BaseApp.getAppContext()).entrySet()) {
                        // header() replaces any value of the same name, so the map's value wins
                        // over a header the caller already set.
                        builder.header(entry.getKey(), entry.getValue());
                    }
                    return chain.proceed(builder.build());
                })
                .build();
    }
}
