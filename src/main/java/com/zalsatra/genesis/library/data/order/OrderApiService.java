/*
 * Retrofit declaration of the order endpoints: each method maps to a path from OrderApiConstant
 * and returns an RxJava Observable that issues the HTTP call when it is subscribed. Every argument
 * is sent as a URL query parameter, including on POST requests, so no request body is built.
 * Responses arrive either as the raw BaseBeanWrap or as a typed wrapper, such as CreateOrderWrap
 * for submitOrder and OrderDetailsWrap for getOderDetails.
 */
package com.zalsatra.genesis.library.data.order;

import com.zalsatra.genesis.library.base.bean.BackMoneyListWrap;
import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.data.bean.order.OrderMsgWrap;
import com.zalsatra.genesis.library.data.bean.order.OrderWrap;
import com.zalsatra.genesis.library.data.bean.order.pay.PayInfoWrap;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A null String argument leaves its query parameter out of the request, while int parameters are
 * always sent, with 0 when the caller passes 0.
 */
public interface OrderApiService {
    /**
     * 提交订单 用户发起购物  提交订单信息
     */
    @POST(OrderApiConstant.SUBMIT_ORDER)
    Observable<CreateOrderWrap> submitOrder(@Query("userId") String userId, @Query("shopId") int shopId, @Query("cartIds") String cartIds,
                                            @Query("addressId") int addressId, @Query("remark") String remark);

    /**
     * 取消订单
     */
    @POST(OrderApiConstant.CANCEL_ORDER)
    Observable<BaseBeanWrap> cancelOrder(@Query("userId") String userId, @Query("orderNo") String orderNo);

    /**
     * 我的订单接口
     */
    @GET(OrderApiConstant.ORDER_LIST)
    Observable<OrderWrap> getOrderList(@Query("userId") String userId, @Query("shopId") String shopId , @Query("orderStatus") int orderStatus,
                                       @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取返现信息和分享信息
     */
    @POST(OrderApiConstant.GET_ORDER_SHARE_INFO)
    Observable<BaseBeanWrap> getOrderShareInfo();

    /**
     * 确认收货
     */
    @POST(OrderApiConstant.POST_SEND_OK)
    Observable<BaseBeanWrap> postReceipt(@Query("userId") String userId, @Query("orderNo") String orderNo);


    /**
     * 预约送货时间（司机上门、预约自取）
     */
    @POST(OrderApiConstant.APPOINTMENT_DELIVERY_TIME)
    Observable<BaseBeanWrap> appointmentDeliveryTime(@Query("orderNo") String orderNo, @Query("deliveryTime") String deliveryTime,
                                                     @Query("deliveryType") int deliveryType, @Query("userId") String userId);

    /**
     * 申请售后
     */
    @POST(OrderApiConstant.AFTER_SALES_APPLICATION)
    Observable<BaseBeanWrap> afterSalesApplicaiton(@Query("orderNo") String orderNo);

    /**
     * 订单状态数量
     */
    @GET(OrderApiConstant.GET_ORDER_NUMBER_MSG)
    Observable<OrderMsgWrap> getOrderMsg(@Query("userId") String userId);

    /**
     * Declared with the raw BaseBeanWrap, so no payload type is fixed here; it takes an int
     * orderId, whereas pay takes a String orderNo.
     */
    @GET(OrderApiConstant.ORDER_PAY_INFO)
    Observable<BaseBeanWrap> getPayInfo(@Query("orderId") int orderId);

    /**
     * payType goes out as a plain integer; nothing here checks its value.
     */
    @POST(OrderApiConstant.PAY)
    Observable<PayInfoWrap> pay(@Query("orderNo") String orderNo, @Query("payType") int payType);

    /**
     * GET keyed only by userId, with the result parsed as BackMoneyListWrap.
     */
    @GET(OrderApiConstant.GET_BACK_MONEY_LIST)
    Observable<BackMoneyListWrap> getbackMoneyList(@Query("userId") String userId);

    /**
     * All five account fields are query parameters of a POST, so they travel in the request URL
     * rather than a body.
     */
    @POST(OrderApiConstant.SAVA_BACK_MONEY_INFO)
    Observable<BaseBeanWrap> SavabackMoneyInfo(@Query("userId")String userId, @Query("userName") String userName, @Query("type") int type,
                                               @Query("account") String account, @Query("bankName") String bankName);

    /**
     * Uses the /merchant path and an int orderId; the detail arrives wrapped in OrderDetailsWrap.
     */
    @GET(OrderApiConstant.GET_ORDER_DETAILS)
    Observable<OrderDetailsWrap> getOderDetails(@Query("orderId") int orderId);
}
