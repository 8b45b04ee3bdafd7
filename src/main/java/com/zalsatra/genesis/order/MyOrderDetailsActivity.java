/*
 * Shows one order's detail screen: started through jump with a serialized Order, it fetches the
 * server-side detail and fills the header, consignee, goods, price breakdown, images and remarks.
 * From the pay and delivery status codes it then derives a status label and a single action
 * button. The button's meaning is held in action_type, so a click goes to payment, delivery-date
 * booking or receipt confirmation depending on the last render. Orders whose pay status is none of
 * 1, 2 or 5 also load a logistics list and offer an after-sales request that ends in a dial
 * prompt. A toolbar icon shares the first ordered good through Umeng ShareAction, and successful
 * booking or receipt calls post UpDataOrderEvent.
 */
package com.zalsatra.genesis.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.event.UpDataOrderEvent;
import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.util.AlertUtil;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.NumCalcUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.base.widget.view.MyGridLayoutManager;
import com.zalsatra.genesis.library.data.bean.logistics.LogisticsStatus;
import com.zalsatra.genesis.library.data.bean.logistics.LogisticsStatusWrap;
import com.zalsatra.genesis.library.data.bean.order.Order;
import com.zalsatra.genesis.library.data.order.DateilsGoods;
import com.zalsatra.genesis.library.data.order.OrderApiService;
import com.zalsatra.genesis.library.data.order.OrderDetail;
import com.zalsatra.genesis.library.data.order.OrderDetailsWrap;
import com.zalsatra.genesis.library.data.order.OrderImags;
import com.zalsatra.genesis.library.data.order.OrderRebate;
import com.zalsatra.genesis.library.data.user.UserApiService;
import com.zalsatra.genesis.order.pay.OrderPayActivity;
import com.zalsatra.genesis.order.view.OrderActivtyNoDialog;
import com.zalsatra.genesis.order.view.OrderReliefDialog;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Requires an Order extra: mOrder.getId() is read without a check when the detail and logistics
 * requests are built, so the activity must be started through jump or with an equivalent intent.
 */
public class MyOrderDetailsActivity extends BaseActivity {

    /**
     * Order passed in by the caller. It supplies the id for both fetches, the system time and
     * ready cycle that bound the delivery picker, and the object handed to OrderPayActivity;
     * fetched data lives separately in mOredrDetail.
     */
    private Order mOrder;
    private static final String ORDER_FLAG = "order_flag";
    private RecyclerView goood_view, goood_img_view;
    private DetailsGoodAdapter detailsGoodAdapter;
    private OrderImgAdapter orderImgAdapter;
    private SimpeLogisticsAdapter simpeLogisticsAdapter;
    private TextView tv_order_nums, tv_order_status, tv_order_user, tv_create_time,
            tv_user_info, tv_total_price, tv_now_price, tv_need_price, tv_remaining_price, tv_paid_name, tv_paid_price,
            tv_statu_action, tv_after, tv_remarks, tv_rrelief_price, tv_adddress_info, tv_send_time, tv_all_relief;
    private RelativeLayout rl_statu_action, rl_after, rl_now_relief_price, logictis_all_rl;
    private LinearLayout ll_goods_imgs, ll_remarks;
    /**
     * Server detail from the last successful fetch and null until then, which is why both
     * hint-icon handlers check it before opening a dialog.
     */
    private OrderDetail mOredrDetail;
    private ImageView iv_orderno_relief, iv_all_relief;
    /**
     * First entry of the fetched goods list; share() opens the board only once this is set, and
     * the board callback reads its image, name and id.
     */
    private DateilsGoods orderGood;
    private RelativeLayout rl_remaining_price, paid_price_rl;
    private RecyclerView logictis_rv_view;
    /**
     * Remark text with a creation-time prefix, and the newline-joined rebate order numbers shown
     * by the rebate hint dialog; both stay empty when the detail has none.
     */
    private String oreder_remark = "", oreder_all_relief = "";
    /**
     * True until the first detail arrives; it gates the full-screen loading and network-error
     * states so they cover only the initial load.
     */
    private boolean needload = true;
    private SweetAlertDialog alertDialog;
    /**
     * Meaning of a status-button click, written by setStatu and the booking callback: 1 opens
     * payment, 2 opens the delivery-date picker, 3 confirms receipt, and 0 or any other value
     * makes the click do nothing.
     */
    private int action_type = 0;

    /**
     * Packs the order as a Serializable extra under ORDER_FLAG; parseIntent reads it back with the
     * same key.
     */
    public static void jump(Context context, Order order) {
        Intent intent = new Intent(context, MyOrderDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_FLAG, order);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_my_orderdatails;
    }

    @Override
    protected boolean needLoading() {
        return true;
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent != null) {
            // If the extra is absent, mOrder stays null and getOrderDetails would then fail on
            // getId().
            mOrder = (Order) intent.getSerializableExtra(ORDER_FLAG);
        }

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("订单详情");
        mToolbar.mRightImage.setImageResource(R.drawable.order_share);
        mToolbar.mRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Order matters: views and adapters must be bound before getOrderDetails, because its
        // success callback writes straight into them through setGoods.
        findDataView();
        setupLeftRecyclerView();
        getOrderDetails();
    }

    private void share() {
        // Without a fetched good there is nothing to share, so taps are ignored until setGoods has
        // stored orderGood.
        if (orderGood != null) {
            ShareBoardConfig config = new ShareBoardConfig();
            config.setTitleText("分享返现");
            // Offers only the two WEIXIN targets; the picked platform comes back to
            // shareBoardlistener, which builds the content.
            new ShareAction(this)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(shareBoardlistener)
                    .open(config);
        }
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media != null) {
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    UMMin umMin = new UMMin("https://m.shop.example/app/download");
                    UMImage image = new UMImage(mContext, orderGood.getUrl());//网络图片
                    umMin.setThumb(image);
                    umMin.setTitle(orderGood.getGoodsName());
                    umMin.setDescription(orderGood.getGoodsName());
                    // The share time and the sharer's user id are appended to the mini-program
                    // path as query parameters; for goods id 88 the path starts with
                    // pages/goods/detail/detail?id=88&share_user_id= followed by the user id.
                    String time = HmUtil.formatTime("", System.currentTimeMillis());
                    String shaerpath = "pages/goods/detail/detail?id=" + orderGood.getGoodsId() + "&share_user_id=" + UserManager.getUserIdStr() +
                            "&share_time=" + time + "&app_id=YOUR_WX_APP_ID";
                    LogUtils.e("分享路径：" + shaerpath);
                    umMin.setPath(shaerpath);
//         设置微信小程序的userName,原始ID
                    umMin.setUserName("YOUR_MINI_PROGRAM_ID");
                    new ShareAction(MyOrderDetailsActivity.this).withMedia(umMin)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .share();
                } else {
                    UMImage image = new UMImage(mContext, orderGood.getUrl());//网络图片
                    UMWeb web = new UMWeb("https://m.shop.example/app/download");
                    web.setThumb(image);  //缩略图
                    web.setTitle(orderGood.getGoodsName());//标题
                    web.setDescription(orderGood.getGoodsName());//描述
                    new ShareAction(MyOrderDetailsActivity.this)
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .share();
                }

            }


        }
    };

    /**
     * Only success and failure reach the user, as toasts; start and cancel produce nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            HmUtil.showToast("分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // When the throwable carries no message, string concatenation shows the word null in
            // the toast.
            HmUtil.showToast("分享失败信息" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };


    private void findDataView() {
        tv_order_nums = (TextView) findViewById(R.id.order_no_tv);
        tv_order_status = (TextView) findViewById(R.id.order_status_tv);
        tv_order_user = (TextView) findViewById(R.id.order_user_phone);
        tv_create_time = (TextView) findViewById(R.id.order_user_time);
        tv_send_time = (TextView) findViewById(R.id.order_send_time);
        tv_user_info = (TextView) findViewById(R.id.order_receiver_tv);
        tv_adddress_info = (TextView) findViewById(R.id.order_address_tv);
        rl_statu_action = (RelativeLayout) findViewById(R.id.statu_action_rl);
        tv_statu_action = (TextView) findViewById(R.id.statu_action_tv);
        RxViewUtil.setClick(tv_statu_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on action_type as last set by setStatu or the booking callback, so
                // the same button can pay, book or confirm.
                if (action_type == 1) {//支付
                    // Hands the originally passed Order, not the fetched detail, to the payment
                    // screen.
                    OrderPayActivity.jump(mContext, mOrder);
                } else if (action_type == 2) {
                    showTime();
                } else if (action_type == 3) {
                    postSendOK();
                }
            }
        });
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_now_price = (TextView) findViewById(R.id.tv_now_price);
        tv_all_relief = (TextView) findViewById(R.id.tv_relief_price);
        tv_need_price = (TextView) findViewById(R.id.tv_need_price);
        paid_price_rl = (RelativeLayout) findViewById(R.id.rl_paid_price);
        tv_paid_name = (TextView) findViewById(R.id.piad_name_tv);
        tv_paid_price = (TextView) findViewById(R.id.tv_paid_price);
        rl_remaining_price = (RelativeLayout) findViewById(R.id.rl_remaining_price);
        tv_remaining_price = (TextView) findViewById(R.id.tv_remaining_price);
        rl_now_relief_price = (RelativeLayout) findViewById(R.id.now_relief_rl);
        iv_orderno_relief = (ImageView) findViewById(R.id.iv_all_relief_hint);
        // This icon shows the rebate order-number list collected in setGoods, which stays empty
        // when the rebate amount is not positive or no rebate list came back.
        RxViewUtil.setClick(iv_orderno_relief, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOredrDetail != null) {
                    OrderActivtyNoDialog.showWithDefault(mContext, oreder_all_relief);
                }
            }
        });
        tv_rrelief_price = (TextView) findViewById(R.id.tv_kpt_price);
        iv_all_relief = (ImageView) findViewById(R.id.iv_relief_hint);
        // Opens the breakdown of the two discounts that setGoods combines into the reduction row.
        RxViewUtil.setClick(iv_all_relief, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOredrDetail != null) {
                    OrderReliefDialog.showWithDefault(mContext, mOredrDetail.getDiscountAmount(), mOredrDetail.getCouponDiscountAmount());
                }
            }
        });

        ll_remarks = (LinearLayout) findViewById(R.id.rl_ramaker_ll);
        tv_remarks = (TextView) findViewById(R.id.details_remakes_tv);
        rl_after = (RelativeLayout) findViewById(R.id.afrer_rl);
        tv_after = (TextView) findViewById(R.id.after_send_tv);
        // A tap sends the after-sales request at once with no confirmation; only its success path
        // shows the contact dialog.
        RxViewUtil.setClick(tv_after, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionAfter();
            }
        });

        logictis_all_rl = (RelativeLayout) findViewById(R.id.all_logistic_rl);
    }

    /**
     * Sets up three grids with scrolling turned off: goods in one column, order images in five
     * columns, logistics entries in one column.
     */
    private void setupLeftRecyclerView() {
        goood_view = (RecyclerView) findViewById(R.id.order_good_rview);
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(mContext, 1);
        myGridLayoutManager.setScrollEnabled(false);
        goood_view.setLayoutManager(myGridLayoutManager);
        detailsGoodAdapter = new DetailsGoodAdapter();
        goood_view.setAdapter(detailsGoodAdapter);

        ll_goods_imgs = (LinearLayout) findViewById(R.id.ll_order_imgs);
        goood_img_view = (RecyclerView) findViewById(R.id.order_imgs_rview);
        MyGridLayoutManager myimgGridLayoutManager = new MyGridLayoutManager(mContext, 5);
        myimgGridLayoutManager.setScrollEnabled(false);
        goood_img_view.setLayoutManager(myimgGridLayoutManager);
        orderImgAdapter = new OrderImgAdapter();
        goood_img_view.setAdapter(orderImgAdapter);


        logictis_rv_view = (RecyclerView) findViewById(R.id.logictis_rv_view);
        MyGridLayoutManager LogtisGridLayoutManager = new MyGridLayoutManager(mContext, 1);
        LogtisGridLayoutManager.setScrollEnabled(false);
        logictis_rv_view.setLayoutManager(LogtisGridLayoutManager);
        simpeLogisticsAdapter = new SimpeLogisticsAdapter();
        logictis_rv_view.setAdapter(simpeLogisticsAdapter);
    }

    /**
     * Runs only with a non-null detail from getOrderDetails; it fills every section, then setStatu
     * picks the status label and action button.
     */
    private void setGoods() {
        tv_order_nums.setText(mOredrDetail.getOrderNo());
        tv_order_user.setText("下单用户: " + mOredrDetail.getUserMobile());
        tv_create_time.setText("下单时间: " + HmUtil.formatTime("", mOredrDetail.getCreateTime()));
        // A delivery time of zero or less means none is booked, so the label keeps its layout
        // text.
        if (mOredrDetail.getDeliveryTime() > 0) {
            String time = "配送时间:  " + HmUtil.formatTime("yyyy-MM-dd", mOredrDetail.getDeliveryTime());
            tv_send_time.setText(time);
        }

        tv_user_info.setText("收货人: " + mOredrDetail.getConsigneeName() + "  " + mOredrDetail.getConsigneeMobile());
        tv_adddress_info.setText(mOredrDetail.getConsigneeAddress());

        List<DateilsGoods> orderProductList = mOredrDetail.getOrderGoods();
        // A null or empty goods list leaves orderGood null, which keeps the share board closed.
        if (orderProductList != null && orderProductList.size() > 0) {
            orderGood = mOredrDetail.getOrderGoods().get(0);
            detailsGoodAdapter.setDataList(orderProductList);
        }

        tv_total_price.setText("¥" + mOredrDetail.getOrderTotalAmount());
        tv_now_price.setText("¥" + mOredrDetail.getBillingAmount());
        // The reduction row shows the plain discount and the coupon discount combined by
        // NumCalcUtil.calc in mode 1, prefixed with a minus sign; the amount due is then derived
        // from the billing amount and that sum in mode 2.
        float sum_Relief=NumCalcUtil.calc(mOredrDetail.getDiscountAmount(),mOredrDetail.getCouponDiscountAmount(),1);
        tv_all_relief.setText("-¥" +sum_Relief);

        float need_pay_price=NumCalcUtil.calc(mOredrDetail.getBillingAmount(),sum_Relief,2);
        tv_need_price.setText("¥" +need_pay_price);
        // Pay type 1 shows a paid row and a remaining row, with the paid row labelled as deposit
        // due when pay status is 2. Other pay types show only the paid row. Pay status 5 shows
        // neither under any pay type, and neither does pay status 2 under other pay types.
        if (mOredrDetail.getPayType() == 1) {
            if (mOredrDetail.getPayStatus() == 2) {
                tv_paid_name.setText("需付定金：");
                paid_price_rl.setVisibility(View.VISIBLE);
                tv_paid_price.setText("¥" + mOredrDetail.getPaidAmount());
                rl_remaining_price.setVisibility(View.VISIBLE);
                tv_remaining_price.setText("¥" + mOredrDetail.getFinalAmount());
            } else if (mOredrDetail.getPayStatus() == 5) {

            } else {
                tv_paid_name.setText("已付金额：");
                paid_price_rl.setVisibility(View.VISIBLE);
                tv_paid_price.setText("¥" + mOredrDetail.getPaidAmount());
                rl_remaining_price.setVisibility(View.VISIBLE);
                tv_remaining_price.setText("¥" + mOredrDetail.getFinalAmount());
            }
        } else {
            if (mOredrDetail.getPayStatus() == 2) {

            } else if (mOredrDetail.getPayStatus() == 5) {

            } else {
                tv_paid_name.setText("已付金额：");
                paid_price_rl.setVisibility(View.VISIBLE);
                tv_paid_price.setText("¥" + mOredrDetail.getPaidAmount());
            }
        }

        // The rebate row appears only for a positive rebate amount; the hint text lists one order
        // number per line, so rebates A1 and A2 give "A1\nA2\n" with a trailing newline.
        if (mOredrDetail.getRebateAmount() > 0) {
            rl_now_relief_price.setVisibility(View.VISIBLE);
            tv_rrelief_price.setText("¥" + mOredrDetail.getRebateAmount());
            List<OrderRebate> orderRebates = mOredrDetail.getOrderRebateList();
            if (orderRebates != null && orderRebates.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < orderRebates.size(); i++) {
                    stringBuilder.append(orderRebates.get(i).getOrderNo() + "\n");
                }
                oreder_all_relief = stringBuilder.toString();
            }
        }
        List<OrderImags> order_imgs = mOredrDetail.getImages();
        // The images section is shown only when at least one image exists.
        if (order_imgs != null && order_imgs.size() > 0) {
            ll_goods_imgs.setVisibility(View.VISIBLE);
            orderImgAdapter.setDataList(order_imgs);
        }

        // Remarks appear only when non-empty, prefixed with the creation time formatted the same
        // way as the header.
        if (!TextUtils.isEmpty(mOredrDetail.getOrderRemark())) {
            ll_remarks.setVisibility(View.VISIBLE);
            oreder_remark = HmUtil.formatTime("", mOredrDetail.getCreateTime()) + "  " + mOredrDetail.getOrderRemark();
            tv_remarks.setText(oreder_remark);
        }
        setStatu();
    }

    /**
     * Maps pay status first, and delivery status only for pay statuses other than 1, 2 and 5.
     * Branches here hide the action row or restyle it; none sets it back to visible.
     */
    private void setStatu() {
        String status;
        int pay_staus = mOredrDetail.getPayStatus();
        int deliveryStatus = mOredrDetail.getDeliveryStatus();
        if (pay_staus == 1) {
            status = "待确认";
            rl_statu_action.setVisibility(View.GONE);
        } else if (pay_staus == 2) {
            status = "待付款";
            action_type = 1;
            tv_statu_action.setText("立即支付");
        } else if (pay_staus == 5) {
            status = "已关闭";
            rl_statu_action.setVisibility(View.GONE);
        } else {
            // Only this branch reveals the share icon and the after-sales row, so pay statuses 1,
            // 2 and 5 get neither from this method.
            mToolbar.mRightImage.setVisibility(View.VISIBLE);
            rl_after.setVisibility(View.VISIBLE);
            if (deliveryStatus == 1) {
                status = "未发货";
                // With a booked delivery time the button turns into a grey label; action_type is
                // not set here, so it keeps its earlier value, 0 on the first render. Without one,
                // action 2 lets the user book a date.
                if (mOredrDetail.getDeliveryTime() > 0) {
                    tv_statu_action.setText("待发货");
                    tv_statu_action.setTextColor(ContextCompat.getColor(this, R.color.text_w3));
                    tv_statu_action.setBackgroundResource(R.drawable.shape_gray_btn_bg);
                } else {
                    action_type = 2;
                    tv_statu_action.setText("预约配送时间");
                }

            } else if (deliveryStatus == 2) {
                status = "已发货";
                tv_statu_action.setText("等待配送");
                tv_statu_action.setTextColor(ContextCompat.getColor(this, R.color.text_w3));
                tv_statu_action.setBackgroundResource(R.drawable.shape_gray_btn_bg);
                getLogisticslist();
            } else if (deliveryStatus == 3) {
                status = "已发货";
                tv_statu_action.setText("等待配送");
                tv_statu_action.setTextColor(ContextCompat.getColor(this, R.color.text_w3));
                tv_statu_action.setBackgroundResource(R.drawable.shape_gray_btn_bg);

                getLogisticslist();
            } else if (deliveryStatus == 4) {
                status = "配送中";
                tv_statu_action.setText("确认签收");
                action_type = 3;
                getLogisticslist();
            } else {
                status = "已完成";
                rl_statu_action.setVisibility(View.GONE);
                getLogisticslist();
            }
        }
        tv_order_status.setText(status);
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }


    /**
     * Fetches logistics entries for the order with no loading indicator; the section stays hidden
     * unless a non-empty list comes back, and a failure changes nothing on screen.
     */
    private void getLogisticslist() {
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.NO_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class).doOrderLogistics(mOrder.getId()), "", new ApiHelper.OnFetchListener<LogisticsStatusWrap>() {
                    @Override
                    public void onSuccess(LogisticsStatusWrap data) {
                        if (data.getResultList() != null && data.getResultList().size() > 0) {
                            logictis_all_rl.setVisibility(View.VISIBLE);
                            List<LogisticsStatus> logisticsInfos = data.getResultList();
                            simpeLogisticsAdapter.setDataList(logisticsInfos);
                        }
                    }

                    @Override
                    public void onError(HttpError httpError) {

                    }
                });
    }

    /**
     * The first call shows the screen-level loader; a null detail or a failed request then shows
     * the network-error state, and a failure's message, if any, is also toasted.
     */
    private void getOrderDetails() {
        if (needload) {
            showLoading();
        }
        new ApiHelper.Builder()
                .context(mContext)
                .build()
                .fetch(ApiServiceFactory.create(OrderApiService.class).getOderDetails(mOrder.getId()), "", new ApiHelper.OnFetchListener<OrderDetailsWrap>() {
                    @Override
                    public void onSuccess(OrderDetailsWrap data) {
                        // Only the detail inside the info map is null-checked; a null detail is
                        // handled like a failed load.
                        mOredrDetail = data.getInfoMap().getOrderDetail();
                        if (mOredrDetail != null) {
                            setGoods();
                            if (needload) {
                                hideLoading();
                                // Clearing the flag after the first success keeps any later fetch
                                // from replacing the shown content with the loader or the error
                                // view.
                                needload = false;
                            }
                        } else {
                            if (needload) {
                                showNetError();
                            }
                        }
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        if (needload) {
                            showNetError();
                        }
                        if (httpError != null && httpError.getErrorMessage() != null) {
                            HmUtil.showToast(httpError.getErrorMessage());
                        }

                    }
                });
    }

    /**
     * Bounds the date picker: the earliest date is the order's system time plus readyCycle days
     * and the latest is 1825 days after the system time; readyCycle 3, for example, starts the
     * range 259,200,000 ms after sysTime.
     */
    private void showTime() {
        Date startDate = new Date(mOrder.getSysTime() + mOrder.getReadyCycle() * 24 * 3600 * 1000L);
        Date endDate = new Date(mOrder.getSysTime() + 157680000000L); //  157680000000L  5年
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted and posted with the order number, a fixed 0 and the
                // current user id; dismissing the picker sends nothing.
                final String deliveryTime = HmUtil.getTime(date);
                new ApiHelper.Builder()
                        .context(mContext)
                        .loadingType(LoadingType.DIALOG_LOADING)
                        .loadingTip("预约送货中...")
                        .build()
                        .fetch(ApiServiceFactory.create(OrderApiService.class).appointmentDeliveryTime(mOredrDetail.getOrderNo(), deliveryTime,0, UserManager.getUserIdStr()),
                                "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                                    @Override
                                    public void onSuccess(BaseBeanWrap data) {
                                        // Updates the screen locally instead of refetching: the
                                        // date label, a grey button, and action_type 0 so the
                                        // button stops reacting; the event lets listeners
                                        // elsewhere refresh their order data.
                                        HmUtil.showToast("预约送货成功");
                                        tv_send_time.setText("配送时间: " + deliveryTime);
                                        tv_statu_action.setTextColor(ContextCompat.getColor(MyOrderDetailsActivity.this, R.color.text_w3));
                                        tv_statu_action.setBackgroundResource(R.drawable.shape_gray_btn_bg);
                                        action_type = 0;
                                        HmUtil.sendEvent(new UpDataOrderEvent());
                                    }

                                    @Override
                                    public void onError(HttpError httpError) {
                                        HmUtil.showToast(httpError.getErrorMessage());
                                    }
                                });
            }
        }).setRangDate(startCalendar, endCalendar).build();
        pvTime.show();
    }

    /**
     * Confirms receipt for the order number under the current user id; on success the action row
     * is hidden so this screen cannot send it again, and UpDataOrderEvent is posted.
     */
    private void postSendOK() {
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("提交中...")
                .build()
                .fetch(ApiServiceFactory.create(OrderApiService.class).postReceipt(UserManager.getUserIdStr(mContext), mOredrDetail.getOrderNo()), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                    @Override
                    public void onSuccess(BaseBeanWrap data) {
                        HmUtil.showToast("提交成功");
                        rl_statu_action.setVisibility(View.GONE);
                        HmUtil.sendEvent(new UpDataOrderEvent());
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        HmUtil.showToast(httpError.getErrorMessage());
                    }
                });
    }


    /**
     * Posts the after-sales application for the order number; only a successful response leads to
     * the contact dialog, and errors are toasted.
     */
    private void actionAfter() {
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("售后申请中...")
                .build()
                .fetch(ApiServiceFactory.create(OrderApiService.class).afterSalesApplicaiton(mOredrDetail.getOrderNo()), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                    @Override
                    public void onSuccess(BaseBeanWrap data) {
                        promptAfter();
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        HmUtil.showToast(httpError.getErrorMessage());
                    }
                });
    }

    /**
     * Builds a new dialog on each call and keeps it in alertDialog so the listeners below can
     * dismiss it.
     */
    private void promptAfter() {
        alertDialog = AlertUtil.buildNormalAlert(mContext, "提示");
        alertDialog.setConfirmText("呼叫");
        alertDialog.setCancelText("取消");
        alertDialog.setContentText("非常抱歉给您带来的不愉快，请拨打\n4001234567\n我们会第一时间为您提供服务");
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission; the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }


}
