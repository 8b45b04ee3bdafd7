/*
 * Endpoint paths used as annotation values in OrderApiService; each starts with a slash, so
 * Retrofit resolves it against the host of the base URL and drops any path the base URL carries.
 */
package com.zalsatra.genesis.library.data.order;

public class OrderApiConstant {
    public static final String SUBMIT_ORDER = "/hj/order/submit";
    public static final String CANCEL_ORDER = "/hj/order/cancel";
    public static final String GET_PERSONAL_CENTER = "/hj/user/personalCenter";
    public static final String GET_ORDER_SHARE_INFO = "/hj/personal/orderShareInfos";
    public static final String POST_SEND_OK = "/hj/order/confirmReceipt";
    public static final String APPOINTMENT_DELIVERY_TIME = "/hj/order/appointmentDeliveryTime";
    public static final String AFTER_SALES_APPLICATION = "/hj/order/afterSalesApplication";
    public static final String GET_ORDER_NUMBER_MSG = "/hj/order/userOrderNumbers";
    public static final String ORDER_PAY_INFO = "/hj/order/orderPayInfo";
    public static final String ORDER_LIST="/hj/order/list";
    public static final String ORDER_LOGISTICS="/hj/order/logistics";
    public static final String PAY="/hj/order/pay";
    public static final String GET_BACK_MONEY_LIST="/hj/personal/cashBackList";
    public static final String SAVA_BACK_MONEY_INFO="/hj/personal/withDrawCashAccount";
    /**
     * Same path as APPOINTMENT_DELIVERY_TIME, which is the constant the service uses, so editing
     * this one alone does not change any request.
     */
    public static final String APPOINT_DELIVERY_TIME="/hj/order/appointmentDeliveryTime";
    /**
     * Uses the /merchant prefix, unlike the /hj paths around it.
     */
    public static final String GET_ORDER_DETAILS="/merchant/order/orderDetail";
    /**
     * Same path as ORDER_LOGISTICS; the two constants are independent, so each must be edited
     * separately.
     */
    public static final String GET_LOGISTICS_LIST="/hj/order/logistics";

}
