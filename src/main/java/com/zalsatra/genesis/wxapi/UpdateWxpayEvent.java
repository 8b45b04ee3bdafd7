package com.zalsatra.genesis.wxapi;

/**
 * 微信支付结果: WeChat's errCode (0 is success) and errStr, posted by WXPayEntryActivity.
 */
public class UpdateWxpayEvent {
    public int errCode;
    public String errStr;
}
