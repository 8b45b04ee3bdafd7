/*
 * Relative request paths for the home screen calls; as compile-time constants they can serve as
 * Retrofit @GET values.
 */
package com.zalsatra.genesis.library.data.home;

public class HomeApiConstant {

    /** 首页的banner图 **/
    public static final String GET_HOME_BANNER = "/hj/banner/v2.0/homeBanner";

    /** 获取首页推荐商铺列表 **/
    public static final String HOME_RECOMMEND_SHOP_LIST = "/hj/unit/list";

    /** 检测app更新版本 **/
    public static final String CHECK_APP_UPDATE = "/hj/config/checkAppVersion";
}
