package com.zalsatra.genesis.order.pay;

/**
 * 支付成功
 */
public class PaySuccessEvent {


}
