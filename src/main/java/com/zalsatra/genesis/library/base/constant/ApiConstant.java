/*
 * Holds endpoint roots and a token constant for network calls. GET_TOKEN is built by appending a
 * path to BASE_URL when the class initializes.
 */
package com.zalsatra.genesis.library.base.constant;

public class ApiConstant {

    public static final String BASE_URL = "https://api.mall.example/";

    public static final String BASE_PUSH_URL = "http://api.fair.example/pushinfo/";

    public static final String GET_TOKEN = BASE_URL + "autho/api/getToken/";


    public final static String ANDROID_MD5_TOKEN = "YOUR_ANDROID_MD5_TOKEN";


}
