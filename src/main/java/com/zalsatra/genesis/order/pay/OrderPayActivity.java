/*
 * Shows the payment screen for one Order passed in through the intent, lets the user choose Alipay
 * or WeChat Pay, and starts the chosen payment. initView loads order details for the price
 * summary. The pay button asks the server for channel parameters, then hands them to the Alipay
 * SDK on a worker thread or to the WeChat app. A successful Alipay result arrives as a
 * PaySuccessEvent via PayHandler, and a WeChat result as an UpdateWxpayEvent. Both go through
 * onEvent to startPayInfoInterval, which polls the order's payment state and closes the screen
 * once the helper reports success; onDestroy stops that polling.
 */
package com.zalsatra.genesis.order.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.event.UpDataOrderEvent;
import com.zalsatra.genesis.library.base.callback.ICallback;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.NumCalcUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.data.bean.order.Order;
import com.zalsatra.genesis.library.data.bean.order.pay.Paidwater;
import com.zalsatra.genesis.library.data.bean.order.pay.PayInfoMap;
import com.zalsatra.genesis.library.data.bean.order.pay.PayInfoWrap;
import com.zalsatra.genesis.library.data.bean.order.pay.WxParam;
import com.zalsatra.genesis.library.data.order.OrderApiService;
import com.zalsatra.genesis.library.data.order.OrderDetail;
import com.zalsatra.genesis.library.data.order.OrderDetailsWrap;
import com.zalsatra.genesis.wxapi.UpdateWxpayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class OrderPayActivity extends BaseActivity {

    @BindView(R.id.rl_paid_front)
    RelativeLayout paid_front_rl;

    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;

    @BindView(R.id.img_alipay)
    ImageView img_alipay;

    @BindView(R.id.img_weixin)
    ImageView img_weixin;

    @BindView(R.id.tv_pay)
    TextView tv_pay;

    @BindView(R.id.rl_alipay_root)
    RelativeLayout rl_alipay_root;
    
    @BindView(R.id.rl_weixin_root)
    RelativeLayout rl_weixin_root;

    @BindView(R.id.total_price_tv)
    TextView tv_total_price;

    @BindView(R.id.manjian_price_tv)
    TextView tv_reduction_price;

    @BindView(R.id.coupon_price_tv)
    TextView tv_coupon_price;

    @BindView(R.id.paid_price_tv)
    TextView tv_paid_price;

    @BindView(R.id.paid_front_tv)
    TextView tv_front_price;

    /**
     * Set only from the intent in parseIntent; initView and every request read it without a null
     * check, so the screen must be started with an intent carrying ORDER_FLAG, as jump does.
     */
    private Order mOrder;
    /**
     * Null until the first success event; it stays set afterwards, so later events don't start a
     * second poller.
     */
    private OrderPayInfoHelper orderPayInfoHelper;
    /**
     * Filled by getOrderDetails and read only by setPriceView, which runs after it is known to be
     * non-null.
     */
    private OrderDetail mOredrDetail;

    /**
     * Starts as ALIPAY, so tapping pay before picking a row goes to alipay().
     */
    private int payType = ALIPAY;

    private static final String ORDER_FLAG = "order_flag";
    private static final int ALIPAY = 0;
    private static final int WEIXIN_PAY = 1;

    /**
     * The Order travels as a Serializable extra under ORDER_FLAG, the same key parseIntent reads
     * back.
     */
    public static void jump(Context context, Order order) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_FLAG, order);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        mOrder = (Order) intent.getSerializableExtra(ORDER_FLAG);
    }

    @Override
    public void initView(View inflateView) {
        super.initView(inflateView);
        ButterKnife.bind(this);
        mToolbar.setMainTitle("选择付款方式");
        tv_order_num.setText(mOrder.getOrderNo());
        tv_shop_name.setText(mOrder.getShopName());

        // Each option row sets payType and swaps the two tick icons, so only the chosen row shows
        // the highlighted tick.
        RxViewUtil.setClick(rl_alipay_root, (v) -> {
            payType = ALIPAY;
            img_alipay.setImageResource(R.drawable.ic_tick_h);
            img_weixin.setImageResource(R.drawable.ic_tick_l);
        });
        RxViewUtil.setClick(rl_weixin_root, (v) -> {
            payType = WEIXIN_PAY;
            img_alipay.setImageResource(R.drawable.ic_tick_l);
            img_weixin.setImageResource(R.drawable.ic_tick_h);
        });

        // Dispatches on payType as it stands at tap time; any other value does nothing.
        RxViewUtil.setClick(tv_pay, (v) -> {
            if (payType == ALIPAY) {
                alipay();
            } else if (payType == WEIXIN_PAY) {
                weixinPay();
            }
        });
        // Requested after ButterKnife.bind, because setPriceView writes into the bound views.
        getOrderDetails();
    }

    /**
     * Starts polling the order's payment state; the callback toasts success, broadcasts
     * UpDataOrderEvent and closes this screen.
     */
    private void startPayInfoInterval() {
        // Already polling: onDestroy stops the one helper it knows.
        if (orderPayInfoHelper != null) {
            return;
        }
        orderPayInfoHelper = new OrderPayInfoHelper(mContext);
        orderPayInfoHelper.queryOrderPayInfo(mOrder.getId(), new ICallback() {
            @Override
            public void call() {
                HmUtil.showToast("订单支付成功");
                HmUtil.sendEvent(new UpDataOrderEvent());
                finishSelf();
            }
        });
    }


    /**
     * Stops the poller before teardown so it doesn't keep running after this screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (orderPayInfoHelper != null) {
            orderPayInfoHelper.tryStopInterval();
        }
        super.onDestroy();
    }

    /**
     * Requests Alipay parameters for this order number with channel value 2 (weixinPay uses 1) and
     * shows a loading dialog during the request.
     */
    private void alipay() {
        new ApiHelper
                .Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(
                        ApiServiceFactory.create(OrderApiService.class).pay(mOrder.getOrderNo(), 2),
                        "",
                        new ApiHelper.OnFetchListener<PayInfoWrap>() {

                            @Override
                            public void onSuccess(PayInfoWrap data) {
                                // A null body or a failed request flag ends the flow with no
                                // toast.
                                if (data == null || !data.isRequestSuccess()) {
                                    return;
                                }
                                PayInfoMap payInfoMap = data.getInfoMap();
                                final String aliParam = payInfoMap.getAliParam();
                                // PayTask.payV2 blocks until the user leaves the Alipay flow, so
                                // it runs on a separate thread. Its result map is posted to
                                // mHandler as an SDK_PAY_FLAG message instead of being handled on
                                // that thread.
                                Runnable alpipayRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(OrderPayActivity.this);
                                        Map<String, String> result = alipay.payV2(aliParam, true);

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(alpipayRunnable);
                                payThread.start();
                            }

                            @Override
                            public void onError(HttpError he) {
                                HmUtil.showToast(he.getErrorMessage());
                            }
                        }
                );
    }

    /**
     * Message code shared by the Alipay worker thread and PayHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the UI thread along with the activity, so messages sent from the payment thread
     * are handled on the main looper.
     */
    private Handler mHandler = new PayHandler();

    /**
     * Static, so it holds no reference to the activity; it reports the outcome through an event or
     * a toast rather than touching the screen.
     */
    public static class PayHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the raw map returned by payV2, and only its resultStatus
                    // decides the branch.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();

                    // Only the exact status string "9000" counts; any other status, including
                    // null, shows the failure toast. The success event is picked up in onEvent,
                    // which starts polling.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        HmUtil.sendEvent(new PaySuccessEvent());
                    } else {
                        HmUtil.showToast("支付失败");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Requests WeChat Pay parameters for this order number with channel value 1 and shows a
     * loading dialog.
     */
    private void weixinPay() {
        new ApiHelper
                .Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(
                        ApiServiceFactory.create(OrderApiService.class).pay(mOrder.getOrderNo(), 1),
                        "",
                        new ApiHelper.OnFetchListener<PayInfoWrap>() {

                            @Override
                            public void onSuccess(PayInfoWrap data) {
                                // When the request flag is false, nothing is shown.
                                if (data.isRequestSuccess()) {
                                    WxParam wxParam = data.getInfoMap().getWxParam();
                                    // The WeChat app is opened only if the prepay id, sign and
                                    // nonce are all present; otherwise the server's reason is
                                    // toasted.
                                    if (wxParam != null && wxParam.getPrepayid() != null && wxParam.getSign() != null && wxParam.getNoncestr() != null) {
                                        // Copies the fields into a Paidwater so that wxplay reads
                                        // one object; appid, timestamp and partnerid are copied
                                        // without a check.
                                        final Paidwater info = new Paidwater();
                                        info.setNoncestr(wxParam.getNoncestr());
                                        info.setAppid(wxParam.getAppid());
                                        info.setTimestamp(wxParam.getTimestamp());
                                        info.setSign(wxParam.getSign());
                                        info.setPrepayid(wxParam.getPrepayid());
                                        info.setPartnerid(wxParam.getPartnerid());
                                        wxplay(info);
                                    } else {
                                        HmUtil.showToast(data.getInfoMap().getReason());
                                    }
                                }
                            }

                            @Override
                            public void onError(HttpError he) {
                                HmUtil.showToast(he.getErrorMessage());
                            }
                        }
                );
    }

    /**
     * Registers the app id from the server response with the WeChat SDK, then sends a PayReq built
     * from the same fields; onEvent reacts to an UpdateWxpayEvent whose errCode is 0.
     */
    private void wxplay(final Paidwater info) {
        Toast.makeText(mContext, "正在打开微信...", Toast.LENGTH_SHORT).show();
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, info.getAppid());
        api.registerApp(info.getAppid());
        PayReq request = new PayReq();
        request.appId = info.getAppid();
        request.partnerId = info.getPartnerid();
        request.prepayId = info.getPrepayid();
        // Fixed package value that the WeChat Pay request format requires for app payments.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = info.getNoncestr();
        request.timeStamp = info.getTimestamp();
        request.sign = info.getSign();
        api.sendReq(request);
    }

    /**
     * Fetches the order detail only to fill the price summary; unlike the two pay requests, it
     * sets no loading type.
     */
    private void getOrderDetails() {
        new ApiHelper
                .Builder()
                .context(mContext)
                .build()
                .fetch(
                        ApiServiceFactory.create(OrderApiService.class).getOderDetails(mOrder.getId()), "",
                        new ApiHelper.OnFetchListener<OrderDetailsWrap>() {
                            @Override
                            public void onSuccess(OrderDetailsWrap data) {
                                // A null detail leaves the price views untouched.
                                mOredrDetail = data.getInfoMap().getOrderDetail();
                                if (mOredrDetail != null) {
                                    setPriceView();
                                }
                            }

                            @Override
                            public void onError(HttpError he) {
                                HmUtil.showToast(he.getErrorMessage());
                            }
                        }
                );
    }

    /**
     * The discount and coupon rows are written only when their amounts are above zero, so a zero
     * amount keeps whatever text the layout holds.
     */
    private void setPriceView() {
        tv_total_price.setText("¥" + mOredrDetail.getBillingAmount());
        //满减金额
        if (mOredrDetail.getDiscountAmount() > 0) {
            tv_reduction_price.setText("-¥" + mOredrDetail.getDiscountAmount());
        }
        //优惠券金额
        if (mOredrDetail.getCouponDiscountAmount() > 0) {
            tv_coupon_price.setText("-¥" + mOredrDetail.getCouponDiscountAmount());
        }

        // For pay type 1, the paid line shows what NumCalcUtil.calc derives from the paid and
        // final amounts with mode 1, and the front row becomes visible showing the paid amount.
        // For any other type, the paid line shows the paid amount alone.
        if (mOredrDetail.getPayType() == 1) {
            float sum_paid = NumCalcUtil.calc(mOredrDetail.getPaidAmount(), mOredrDetail.getFinalAmount(), 1);
            tv_paid_price.setText("¥" + sum_paid);
            paid_front_rl.setVisibility(View.VISIBLE);
            tv_front_price.setText("¥" + mOredrDetail.getPaidAmount());
        } else {
            tv_paid_price.setText("¥" + mOredrDetail.getPaidAmount());
        }
    }

    /**
     * Null events and events of other types are ignored. A WeChat result with errCode 0 and an
     * Alipay PaySuccessEvent both start polling, and the guard in startPayInfoInterval stops
     * repeated success events from creating more pollers.
     */
    @Override
    public void onEvent(Object object) {
        super.onEvent(object);
        if (object != null) {
            if (object instanceof UpdateWxpayEvent) {
                UpdateWxpayEvent event = (UpdateWxpayEvent) object;
                // A non-zero errCode shows errStr only when it is non-empty, so a failure without
                // text stays silent.
                if (event.errCode == 0) {
                    //成功
                    startPayInfoInterval();
                } else if (!TextUtils.isEmpty(event.errStr)) {
                    HmUtil.showToast(event.errStr);
                }
            } else if (object instanceof PaySuccessEvent) {
                //成功
                startPayInfoInterval();
            }
        }
    }
}
