/*
 * Keeps the API access token in a static field backed by ACache for two days. getToken tries
 * memory, then disk; if both are empty, it starts an asynchronous token request and returns "" at
 * once. On success the request calls saveToken, so a later getToken sees the new token. The
 * request is signed with an MD5 hash over ordered key=value pairs of system, time, device UUID and
 * version, with a salt appended.
 */
package com.zalsatra.genesis.library.base.manager;

import android.text.TextUtils;

import com.zalsatra.genesis.library.base.token.TokenApiService;
import com.zalsatra.genesis.library.base.token.bean.TokenBeanWrap;
import com.zalsatra.genesis.library.base.util.MD5Util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Token 管理类
 */
public class TokenManager {

    /**
     * 内存临时变量
     */
    private static String sAccessToken = "";

    /**
     * 缓存key,参数access_token
     */
    public static final String ACCESS_TOKEN_CACHE_KEY = "sentuli_access_token_cache_key";

    /**
     * token 缓存 两天
     */
    private static final long TOKEN_CACHE_TIME = 1000 * 60 * 60 * 24 * 2;

    /**
     * 初始化存储获取token
     */
    public static void saveToken(String token) {
        // Updates memory first, so getToken returns the new token at once, even before the disk
        // write.
        sAccessToken = token;
        // 1000*60*60*24*2 = 172,800,000 ms, which fits in an int; dividing by 1000 gives 172800
        // seconds for ACache.
        ACacheManager.cacheSync(ACCESS_TOKEN_CACHE_KEY, token, (int) (TOKEN_CACHE_TIME / 1000));
    }

    /**
     * 清除无用的Token
     */
    public static void clearInvalidToken() {
        // TextUtils.isEmpty treats null as empty, so the next getToken falls through to the disk
        // lookup.
        sAccessToken = null;
        ACacheManager.clearCacheByKey(ACCESS_TOKEN_CACHE_KEY);
    }

    /**
     * 获取获取Token
     * 无缓存就去请求，否则使用缓存
     */
    public static String getToken() {
        String token;
        if (!TextUtils.isEmpty(sAccessToken)) {
            token = sAccessToken;
        } else {
            // 从磁盘读取
            token = ACacheManager.getCacheSync(ACCESS_TOKEN_CACHE_KEY);
            if (!TextUtils.isEmpty(token)) {
                sAccessToken = token;
            } else {
                //从网络刷新
                getTokenFromCloud();
                token = "";
            }
        }
        return token;
    }

    /**
     * 从网络获取Token
     */
    public static void getTokenFromCloud() {
        // 时间戳
        long access_time = System.currentTimeMillis();
        String uuuid = UuidManager.getUUID();
        // 签名参数
        LinkedHashMap<String, String> headerMap = new LinkedHashMap<>();
        headerMap.put("access_system", "ANDROID");
        headerMap.put("access_time", access_time + "");
        headerMap.put("primarykey", uuuid);
        headerMap.put("version", VersionManager.CURRENT_VERSION_NUMBER);

        Iterator iterator = headerMap.entrySet().iterator();
        StringBuilder doEntry = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            doEntry.append(entry.getKey()).append("=").append(entry.getValue());
            if (iterator.hasNext()) {
                doEntry.append("&");
            }
        }
        // The salt is appended directly after the last value, with no separator.
        doEntry.append("YOUR_SIGN_SALT");
        String signedKey = MD5Util.textToMD5L32(doEntry.toString());

        // The same UUID, version and access_time that were signed are sent, so the request matches
        // the signature.
        Call<TokenBeanWrap> tokenBeanWrapCall = TokenApiService.Factory.create()
                .getToken(uuuid, "ANDROID", VersionManager.CURRENT_VERSION_NUMBER, access_time, "MD5", signedKey);
        tokenBeanWrapCall.enqueue(new Callback<TokenBeanWrap>() {
            @Override
            public void onResponse(Call<TokenBeanWrap> call, Response<TokenBeanWrap> response) {
                TokenBeanWrap body = response.body();
                // Only a response whose info map carries a non-empty token is stored; anything
                // else leaves the current state as it is.
                if (null != body && null != body.getInfoMap() && !TextUtils.isEmpty(body.getInfoMap().getAccess_token())) {
                    saveToken(body.getInfoMap().getAccess_token());
                }
            }

            // Failures are ignored; a later getToken will try again.
            @Override
            public void onFailure(Call<TokenBeanWrap> call, Throwable t) {
            }
        });
    }
}
