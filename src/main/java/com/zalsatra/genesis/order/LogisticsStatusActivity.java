/*
 * Screen that shows an order's logistics. jumpToLogisticsStatus packs the order id, order number
 * and shop name into the intent extras, and parseIntent reads them back into fields.
 * getContentFragment passes those fields to a LogisticsStatusFragment, created once. The fragment
 * gets whatever the fields hold when getContentFragment first runs, so the extras must be parsed
 * before then.
 */
package com.zalsatra.genesis.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;

/**
 * 物流状态展示界面
 */
public class LogisticsStatusActivity extends BaseActivity {

    /**
     * Extra keys shared by jumpToLogisticsStatus and parseIntent; both sides must use the same
     * keys.
     */
    private final static String FLAG_ORDER_ID = "order_id";
    private final static String FLAG_ORDER_NO = "order_no";
    private final static String FLAG_SHOP_NAME = "shop_name";

    private int orderId;
    private String order_no;
    private String shopname;

    private LogisticsStatusFragment logisticsStatusFragment;

    public static void jumpToLogisticsStatus(Context context, int orderid, String order_no, String shopname) {
        Intent intent = new Intent(context, LogisticsStatusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(FLAG_ORDER_ID, orderid);
        bundle.putString(FLAG_ORDER_NO, order_no);
        bundle.putString(FLAG_SHOP_NAME, shopname);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent != null) {
            // A missing order id reads as 0, because getInt falls back to 0.
            orderId = intent.getExtras().getInt(FLAG_ORDER_ID);
            order_no = intent.getExtras().getString(FLAG_ORDER_NO);
            shopname = intent.getExtras().getString(FLAG_SHOP_NAME);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("物流状态");
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    protected Fragment getContentFragment() {
        // Created lazily and cached, so later calls return the same fragment with the values from
        // the first call.
        if (logisticsStatusFragment == null) {
            logisticsStatusFragment = new LogisticsStatusFragment().setInfo(orderId, order_no, shopname);
        }
        return logisticsStatusFragment;
    }
}
