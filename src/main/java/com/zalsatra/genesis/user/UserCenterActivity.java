/*
 * Shows the signed-in user's personal center: avatar and masked mobile, a banner strip, up to
 * three coupons, a cash-back entry and a short list of recent orders. It also offers links to
 * orders and addresses, customer-service dialing and logout. initView binds the views and click
 * handlers, fills the local parts from UserManager and AppBannerManager, then starts two network
 * fetches whose callbacks fill the coupon and cash-back header and the order adapter. Sharing an
 * order stores its first good in a field that the share-board listener reads later. Events posted
 * on the app's bus make onEvent refetch the parts they affect.
 */
package com.zalsatra.genesis.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.address.MyAddressListActivity;
import com.zalsatra.genesis.backmoney.BackMoneyActivity;
import com.zalsatra.genesis.event.BackMoneyEvent;
import com.zalsatra.genesis.event.UpCenterOrderEvent;
import com.zalsatra.genesis.event.UpDataOrderEvent;
import com.zalsatra.genesis.helper.OperateNavigationHelper;
import com.zalsatra.genesis.library.base.bean.user.User;
import com.zalsatra.genesis.library.base.callback.ICallback;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.navigator.Navigator;
import com.zalsatra.genesis.library.base.util.AlertUtil;
import com.zalsatra.genesis.library.base.util.GlideUtil;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.base.util.ScreenUtil;
import com.zalsatra.genesis.library.base.widget.view.MyGridLayoutManager;
import com.zalsatra.genesis.library.data.bean.operate.SubItem;
import com.zalsatra.genesis.library.data.bean.order.Order;
import com.zalsatra.genesis.library.data.bean.order.OrderGood;
import com.zalsatra.genesis.library.data.bean.order.OrderWrap;
import com.zalsatra.genesis.library.data.order.OrderApiService;
import com.zalsatra.genesis.library.data.user.PersonalCenterInfoMap;
import com.zalsatra.genesis.library.data.user.PersonalCenterWrap;
import com.zalsatra.genesis.library.data.user.UserApiService;
import com.zalsatra.genesis.library.data.user.UserCoupons;
import com.zalsatra.genesis.order.MyOrderListActivity;
import com.zalsatra.genesis.shopcart.ShopCartChangeEvent;
import com.zalsatra.genesis.util.AppBannerManager;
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
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 个人中心
 */

public class UserCenterActivity extends BaseActivity {
    private ImageView iv_close;//返回按钮
    private CircleImageView iv_head;//头像
    private TextView tv_user_tel;//手机号
    private TextView tv_user_switch;//登陆
    private Banner mBanner;//banner
    private LinearLayout all_user_coupons;//优惠券
    private TextView one_name,one_value;
    private RelativeLayout rl_two_coupon,rl_three_coupon;
    private TextView two_name,two_value;
    private TextView three_name,three_value;
    private RelativeLayout rl_back_money;//返现金
    private TextView back_money_tv;
    private TextView tv_call_phone;//客服电话
    private RecyclerView order_rv;//最近订单view
    private SimpeOrderListAdapter simpeOrderListAdapter;
    private RelativeLayout rl_my_order;//我的订单
    private RelativeLayout rl_my_address;//我的地址

    /**
     * Info from the last successful personal-center fetch; it is null until then, and
     * setTopDataview reads it, so that method is only called from the fetch's success callback.
     */
    private PersonalCenterInfoMap personalCenterInfoMap;

    /**
     * Holds whichever prompt dialog was built last; both prompt methods overwrite it, and their
     * listeners dismiss through this field.
     */
    private SweetAlertDialog alertDialog;

    /**
     * Starts this screen from any context with no extras, because everything is loaded from
     * UserManager, AppBannerManager and the server.
     */
    public static void jump(Context context) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        iv_close = findById(R.id.iv_close);
        iv_head = findById(R.id.my_head_iv);
        tv_user_tel = findById(R.id.user_tel_tv);
        tv_user_switch = findById(R.id.switch_tv);
        mBanner = findById(R.id.center_banner);
        all_user_coupons= findById(R.id.ll_user_coupons);
        one_name = findById(R.id.one_coupon_tv);
        one_value = findById(R.id.one_value_tv);
        rl_two_coupon = findById(R.id.two_coupon_rl);
        two_name = findById(R.id.two_coupon_tv);
        two_value = findById(R.id.two_value_tv);
        rl_three_coupon = findById(R.id.three_coupon_rl);
        three_name = findById(R.id.three_coupon_tv);
        three_value= findById(R.id.three_value_tv);
        rl_back_money = findById(R.id.back_money_rl);
        back_money_tv = findById(R.id.back_money_price_tv);
        tv_call_phone = findById(R.id.tv_call_phone);
        rl_my_order = findById(R.id.go_order_list_rl);
        rl_my_address = findById(R.id.my_address_rl);
        RxViewUtil.setClick(tv_call_phone,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                promptCallService();
            }
        });
        RxViewUtil.setClick(iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelf();
            }
        });
        RxViewUtil.setClick(rl_back_money, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.DEFAULT.navigate(mContext, BackMoneyActivity.class);
            }
        });
        RxViewUtil.setClick(rl_my_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderListActivity.jump(mContext, -1);
            }
        });
        RxViewUtil.setClick(rl_my_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAddressListActivity.jumpToMyAddeess(mContext,1);
            }
        });
        RxViewUtil.setClick(tv_user_switch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out: clears the login through UserManager, refreshes the cart-count
                // message, asks Navigator to go through LoginActivity with a callback that opens
                // this screen again, and closes the current instance.
                UserManager.quitLogin(mContext);
                UserMessageManager.getInstance().getUserMessage();
                Navigator.navigateNeedLogin(mContext, new ICallback() {
                    @Override
                    public void call() {
                        Navigator.DEFAULT.navigate(mContext,UserCenterActivity.class);
                    }
                },LoginActivity.class);
                finishSelf();
            }
        });
        // The adapter must exist before getOrder runs, since its success callback writes straight
        // into simpeOrderListAdapter; loadData fills the header and banner, and the two fetches
        // fill the rest when they return.
        setupLeftRecyclerView();
        loadData();
        getPersoalCenter();
        getOrder();
    }


    /**
     * Sets up the recent-orders list as a one-column grid with its own scrolling turned off, and
     * routes the adapter's share and after-sales clicks to share and promptAfter.
     */
    private void setupLeftRecyclerView() {
        order_rv = (RecyclerView) findViewById(R.id.center_order_rv);
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(mContext, 1);
        gridLayoutManager.setScrollEnabled(false);
        order_rv.setLayoutManager(gridLayoutManager);
        simpeOrderListAdapter = new SimpeOrderListAdapter();
        simpeOrderListAdapter.setOnShareClickLister(new SimpeOrderListAdapter.OnShareClickLister() {
            @Override
            public void onclick(Order order) {
                share(order);
            }

            @Override
            public void OnAfterClick() {
                promptAfter();
            }
        });
        order_rv.setAdapter(simpeOrderListAdapter);
    }

    /**
     * The good being shared; share sets it before the share board opens and shareBoardlistener
     * reads it when a platform is picked, so the listener depends on share running first.
     */
    private OrderGood orderGood;
    private void share(Order order) {
        // Only the first good of the order is shared, so the order needs at least one good.
        orderGood=order.getOrderGoods().get(0);
        // Opens the share board limited to WeChat chat and Moments; the chosen platform comes back
        // to shareBoardlistener.
        new ShareAction(UserCenterActivity.this)
                .setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(shareBoardlistener)
                .open();
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // With a null platform there is nothing to share, so the pick is ignored.
            if (share_media == null) {
                return;
            }
            // WeChat chat gets a mini-program card pointing at the good's detail page, and the
            // other listed platform, Moments, gets a plain web link card; both use the good's
            // image as thumbnail and its name as title and description.
            if (share_media == SHARE_MEDIA.WEIXIN) {
                UMMin umMin = new UMMin("https://m.shop.example/app/download");
                UMImage image = new UMImage(UserCenterActivity.this.mContext, orderGood.getUrl());
                umMin.setThumb(image);
                umMin.setTitle(orderGood.getGoodsName());
                umMin.setDescription(orderGood.getGoodsName());

                String time = HmUtil.formatTime("", System.currentTimeMillis());
                // The mini-program path carries the good id, the sharing user's id, the current
                // time formatted by HmUtil and the app id as query parameters for the opened page.
                String shaerpath = "pages/goods/detail/detail?id=" + orderGood.getGoodsId() + "&share_user_id=" + UserManager.getUserIdStr() + "&share_time=" + time + "&app_id=YOUR_WECHAT_APP_ID";
                umMin.setPath(shaerpath);
                //小程序的原始id，在微信小程序管理后台获取
                umMin.setUserName("YOUR_MINI_PROGRAM_ID");

                ShareBoardConfig config = new ShareBoardConfig();
                config.setTitleText("分享返现");
                // The share goes straight to WeChat, and shareListener reports the outcome.
                new ShareAction(UserCenterActivity.this).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
            } else {
                UMImage image = new UMImage(UserCenterActivity.this.mContext, orderGood.getUrl());
                UMWeb web = new UMWeb("https://m.shop.example/app/download");
                web.setThumb(image);
                web.setTitle(orderGood.getGoodsName());//标题
                web.setDescription(orderGood.getGoodsName());//描述
                new ShareAction(UserCenterActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .setCallback(shareListener)
                        .share();
            }
        }
    };
    //分享的回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            HmUtil.showToast("分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            HmUtil.showToast("分享失败信息"+t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * 获取个人中心信息
     */
    private void getPersoalCenter(){
            // Fetches the personal-center data for the current user id; on success it stores the
            // info map and redraws the header, and on failure it shows the server's message only
            // when there is one.
            new ApiHelper.Builder().context(mContext).build().fetch(ApiServiceFactory.create(UserApiService.class).getpersonalCenter(UserManager.getUserIdStr()),"",new ApiHelper.OnFetchListener<PersonalCenterWrap>() {
                @Override
                public void onSuccess(PersonalCenterWrap data) {
                    personalCenterInfoMap = data.getInfoMap();
                    setTopDataview();
                }

                @Override
                public void onError(HttpError httpError) {
                    if(httpError!=null&&httpError.getErrorMessage()!=null){
                        HmUtil.showToast(httpError.getErrorMessage());
                    }
                }
            });



    }


    private void getOrder(){
            // Requests the current user's order list with fixed query arguments and hands the
            // result rows to the adapter.
            new ApiHelper.Builder().context(mContext).build().fetch(ApiServiceFactory.create(OrderApiService.class).getOrderList(UserManager.getUserIdStr(),"",0,1,2),"",new ApiHelper.OnFetchListener<OrderWrap>() {
                @Override
                public void onSuccess(OrderWrap data) {
                    // A null or empty result skips setDataList, leaving the adapter with whatever
                    // rows it held before.
                    if(data.getResultList()!=null&&data.getResultList().size()>0) {
                        simpeOrderListAdapter.setDataList(data.getResultList());
                    }


                }

                @Override
                public void onError(HttpError httpError) {
                    if(httpError!=null&&httpError.getErrorMessage()!=null){
                        HmUtil.showToast(httpError.getErrorMessage());
                    }
                }
            });



    }

    /**
     * 设置顶部优惠券和现金
     */
    private void setTopDataview(){
        // Up to three coupons fill three fixed slots. A null or empty list hides the whole coupon
        // row with GONE. Otherwise slot one is filled, and slots two and three are filled or made
        // INVISIBLE, which keeps their layout space. Example: two coupons fill slots one and two
        // and hide slot three; any coupon past the third is not shown.
        List<UserCoupons> userCoupons= personalCenterInfoMap.getUserCoupons();
        if(userCoupons==null||userCoupons.size()<1){
            all_user_coupons.setVisibility(View.GONE);
        }else {
            all_user_coupons.setVisibility(View.VISIBLE);
            if(userCoupons.size()>0){
                // Each slot shows the coupon value after a yuan sign and the minimum spend it
                // needs; value 10 and amount 99 give ¥10 and 满99元可用.
                one_name.setText("¥"+userCoupons.get(0).getCouponValue());
                one_value.setText("满"+userCoupons.get(0).getConsumeAmount()+"元可用");
            }
            if (userCoupons.size()>1){
                rl_two_coupon.setVisibility(View.VISIBLE);
                two_name.setText("¥"+userCoupons.get(1).getCouponValue());
                two_value.setText("满"+userCoupons.get(1).getConsumeAmount()+"元可用");
            }else {
                rl_two_coupon.setVisibility(View.INVISIBLE);
            }
            if (userCoupons.size()>2){
                rl_three_coupon.setVisibility(View.VISIBLE);
                three_name.setText("¥"+userCoupons.get(2).getCouponValue());
                three_value.setText("满"+userCoupons.get(2).getConsumeAmount()+"元可用");
            }else {
                rl_three_coupon.setVisibility(View.INVISIBLE);
            }
        }
        // The cash-back entry appears only for a positive count, so 5 shows 您有5元现金待领取, while zero
        // or less removes the entry.
        if(personalCenterInfoMap.getCashBackCounts()>0){
            back_money_tv.setText("您有"+personalCenterInfoMap.getCashBackCounts()+"元现金待领取");
            rl_back_money.setVisibility(View.VISIBLE);
        }else {
            rl_back_money.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupStatusBar() {
        // Colors the status bar with the app's standard color, then makes it translucent over the
        // window.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorStandard), false);
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    /**
     * Fills the parts that need no network: the user header from the stored User and the banner
     * from AppBannerManager's center banners. A missing user only relabels the switch button to 登录
     * and leaves the avatar and phone views as the layout set them.
     */
    public void loadData() {
        User user = UserManager.getUser(mContext);
        if (user != null) {
            GlideUtil.loadImageWithCircle(iv_head, user.getUser_head_url(), R.drawable.ic_head);
            // The mobile number goes through HmUtil's masking helper instead of being shown in
            // full.
            tv_user_tel.setText(HmUtil.hidlenMobile4Among(user.getMobile()));
        }else {
            tv_user_switch.setText("登录");
        }
        // Banner paths are image URL strings, and each image is stretched to fill its item.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtil.loadImage(imageView, (String) path, R.drawable.default_img_rectangle);
            }
        });
        //横向banner图设置
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        // Width is the screen width minus a fixed 86, and height is 0.19 of that width, truncated;
        // a screen width of 1080 gives 994 by 188.
        layoutParams.width = ScreenUtil.getScreenWidth(mContext) - 86;
        layoutParams.height = (int) (layoutParams.width*0.19f);
        mBanner.setLayoutParams(layoutParams);
        final List<SubItem> banner = AppBannerManager.getInstance().getCenterBanners();
        // With no banners the strip is removed from the layout, but it is still given an empty
        // image list and started below.
        if (banner != null && banner.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
        } else {
            mBanner.setVisibility(View.GONE);
        }
        List<String> resultList = new ArrayList<>();
        if (banner != null && banner.size() > 0) {
            for (SubItem operate : banner) {
                resultList.add(operate.getImage());
            }
        }
        mBanner.setImages(resultList);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes the same list the image URLs came from, so each image
                // opens its own SubItem.
                OperateNavigationHelper.navigate(mContext, banner.get(position));
            }
        });
        mBanner.start();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if(event != null){
            if(event instanceof UpDataOrderEvent){
                getOrder();
            }else if(event instanceof UpCenterOrderEvent){
                getOrder();
            }else if(event instanceof ShopCartChangeEvent){
                // Same header logic as loadData, repeated here because the signed-in user may have
                // changed.
                User user = UserManager.getUser(mContext);
                if (user != null) {
                    GlideUtil.loadImageWithCircle(iv_head, user.getUser_head_url(), R.drawable.ic_head);
                    tv_user_tel.setText(HmUtil.hidlenMobile4Among(user.getMobile()));
                }else {
                    tv_user_switch.setText("登录");
                }
                getPersoalCenter();
                getOrder();
            }else if(event instanceof BackMoneyEvent){
                getPersoalCenter();
            }
        }
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_user_canter;
    }

    /**
     * 拨打电话
     */
    private void promptCallService() {
        // Asks before dialing customer service; confirming opens the phone's dialer with the
        // number filled in, because ACTION_DIAL does not place the call itself, and cancelling
        // only dismisses the dialog.
        alertDialog = AlertUtil.buildNormalAlert(mContext, "提示");
        alertDialog.setConfirmText("呼叫");
        alertDialog.setCancelText("取消");
        alertDialog.setContentText("确定拨打客服电话？");
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * 打电话并反馈问题
     */
    private void promptAfter() {
        // Same dialog as promptCallService with an apology text, shown from the order list's
        // after-sales button; it reuses the alertDialog field, replacing the earlier dialog
        // reference.
        alertDialog = AlertUtil.buildNormalAlert(mContext, "提示");
        alertDialog.setConfirmText("呼叫");
        alertDialog.setCancelText("取消");
        alertDialog.setContentText("非常抱歉给您带来的不愉快，请拨打\n4000000000\n我们会第一时间为您提供服务");
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

}
