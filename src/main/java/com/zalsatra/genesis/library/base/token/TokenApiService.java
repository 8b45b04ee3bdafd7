package com.zalsatra.genesis.library.base.token;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalsatra.genesis.library.base.constant.ApiConstant;
import com.zalsatra.genesis.library.base.token.bean.TokenBeanWrap;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 描述:获取 access_token 的接口（ApiConstant.GET_TOKEN）
 */
public interface TokenApiService {

    /**
     * GET_TOKEN 相对 BASE_URL 的路径
     */
    String GET_TOKEN_PATH = "autho/api/getToken/";

    /**
     * @param primarykey    设备 uuid
     * @param access_system 系统，ANDROID
     * @param version       App 版本号数字
     * @param access_time   时间戳 ms
     * @param sign_type     签名方式，MD5
     * @param sign          前四个参数的签名
     */
    @GET(GET_TOKEN_PATH)
    Call<TokenBeanWrap> getToken(@Query("primarykey") String primarykey, @Query("access_system") String access_system,
                                 @Query("version") String version, @Query("access_time") long access_time,
                                 @Query("sign_type") String sign_type, @Query("sign") String sign);

    class Factory {
        /**
         * 不带 ApiHeaderManager 的 header（取 header 时可能正要获取 token）。
         * 系统属性 api.base.url 设置时用它做 base url，否则为 ApiConstant.BASE_URL，即 GET_TOKEN。
         */
        public static TokenApiService create() {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            return new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", ApiConstant.BASE_URL))
                    .addConverterFactory(JacksonConverterFactory.create(mapper))
                    .build()
                    .create(TokenApiService.class);
        }
    }
}
