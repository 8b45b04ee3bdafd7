/*
 * Builds a Retrofit implementation of any API interface passed in. It wires in a Jackson converter
 * that tolerates extra JSON fields, an RxJava 2 call adapter so service methods can return
 * Observables, and the OkHttp client from OkHttpClientFactory. The base URL comes from the
 * "api.base.url" system property, with a fixed default. Every call builds a new mapper and
 * Retrofit instance.
 */
package com.zalsatra.genesis.library.base.http.factory;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * 描述:Api 接口服务工厂类
 */
public class ApiServiceFactory {

    /**
     * 建立代理实现
     *
     * @param clazz 所要创建的服务类名
     */
    public static <T> T create(Class<T> clazz) {

        // 忽略返回数据中未知的字段
        ObjectMapper mapper = new ObjectMapper();
        // With FAIL_ON_UNKNOWN_PROPERTIES off, a response carrying fields the bean does not
        // declare still deserializes instead of throwing.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        JacksonConverterFactory jacksonConverterFactory = JacksonConverterFactory.create(mapper);

        OkHttpClient okHttpClient = OkHttpClientFactory.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "https://api.service.example/"))
                .addConverterFactory(jacksonConverterFactory) // 使用 Jackson
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        // The returned proxy sends each interface method through the client and the adapters
        // configured above.
        return retrofit.create(clazz);
    }
}
