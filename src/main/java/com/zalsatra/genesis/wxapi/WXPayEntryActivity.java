/*
 * Receives WeChat's responses through the open SDK, passing both the launching intent and any
 * later one to handleIntent with this activity as handler. Only pay responses are forwarded,
 * copied into an UpdateWxpayEvent with errCode and errStr and sent through HmUtil.sendEvent. Every
 * response finishes the activity.
 */
package com.zalsatra.genesis.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalsatra.genesis.library.base.util.HmUtil;

/**
 * 微信支付回调: WeChat answers a pay request to this activity; the answer goes on to the pay
 * screen as an UpdateWxpayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on each launch from APP_ID and reused by onNewIntent.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types send no event, but the activity still finishes below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            UpdateWxpayEvent event = new UpdateWxpayEvent();
            event.errCode = resp.errCode;
            event.errStr = resp.errStr;
            HmUtil.sendEvent(event);
        }
        finish();
    }
}
