/*
 * Groups app-wide constants: a loading message, two string keys and page sizes for paged requests.
 * It also holds OperateType, a nested interface of int codes, each naming a push or navigation
 * target.
 */
package com.zalsatra.genesis.library.base.config;

public class AppConfig {

    public static final String DEFAULT_LOADING_TIP = "加载中...";
    public static final String IS_APP_FIRST_LAUNCH = "IS_APP_FIRST_LAUNCH";
    public static final String SPLASH_FLAG = "SPLASH_FLAG";
    /**
     * Default number of items per page, kept separate from SHOP_PAGE_SIZE, which is 30.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * 推送类型辅助类
     */
    public interface OperateType {
        /**
         * Interface fields are implicitly public static final. Every code in this set is distinct,
         * with gaps at 3 to 7, 9 to 19 and 28 to 29.
         */
        int TYPE_APPOINT_GOOD_DETAIL = 1;
        int TYPE_WEB_VIEW = 2;
        int TYPE_PUBLISH_COMMENT = 8;
        /**
         * 抽奖
         */
        int TYPE_LUCKY_DRAW = 21;
        /**
         * 我的卡券列表
         */
        int TYPE_MINE_TICKET = 20;
        /**
         * Plain ticket list code. TYPE_TICKET_LIST_2, with value 25, is a separate code, so the
         * two are not interchangeable.
         */
        int TYPE_TICKET_LIST = 22;
        /**
         * 上门配送右边获取卡券
         */
        int TYPE_GET_TICKET = 24;

        /**
         * 上门配送
         */
        int TYPE_VISIT_EXPRESS = 23;

        /**
         * 上门配送右边卡券列表
         */
        int TYPE_TICKET_LIST_2 = 25;

        /**
         * 分期免息专区
         * */
        int TYPE_APPOINT_GOOD_LIST = 26;

        /**
         * 上门配送右边免定详情列表
         */
        int TYPE_VISIT_EXPRESS_2 = 27;
        /**
         * 展示界面
         */
        int TYPE_EXPRESS = 30;
        /**
         * 活动列表
         */
        int TYPE_ACTIVITY_LIST = 31;
        /**
         * 免定菜单资讯列表
         */
        int TYPE_FEED_LIST = 32;
        int TYPE_HOUSE_DIARY_LIST = 33;
        /**
         * 最新评论列表
         */
        int TYPE_COMMENT_WRAP = 34;
        /**
         * 内容详情
         */
        int TYPE_CONTENT_WRAP = 35;
        /**
         * 分期免息专区
         */
        int TYPE_EXPOSITION_GOOD_LIST = 36;
        /**
         * 优惠券列表
         */
        int TYPE_COUPON_LIST = 37;
        /**
         * 订单支付
         */
        int TYPE_ORDER_PAYMENT = 38;
        int TYPE_DECORATE_SHOP = 39;
        /**
         * 分期免息，普通商品详情
         */
        int TYPE_SKU_GOOD_DETAIL = 40;
        /**
         * 话题详情
         */
        int TYPE_TOPIC_DETAIL = 41;
        /**
         * 商户详情
         */
        int TYPE_MATERIAL_SHOP = 42;
        /**
         * Highest code. TYPE_APPOINT_GOOD_LIST (26) and TYPE_EXPOSITION_GOOD_LIST (36) share the
         * same descriptive comment but are different codes, so pick by value.
         */
        int TYPE_EXPLOSION_GOOD_DETAIL = 43;
    }

    /**
     * 商城默认分页大小
     */
    public static final int SHOP_PAGE_SIZE = 30;
}
