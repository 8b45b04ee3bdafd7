/*
 * Lists the current user's orders as a paged, refreshable vlayout list and adds share and
 * after-sale actions to each order row. The base fragment loads pages through
 * getMainContentObservable and shows them with the adapter from getMainContentAdapter, whose
 * callbacks send a share tap to share and an after-sale tap to promptAfter. share stores the first
 * good of the tapped order in orderGood and opens a share board limited to two WEIXIN targets; the
 * board callback reads that field to build the shared card. Event registration is on, so an
 * UpDataOrderEvent posted anywhere makes the list call onPullToRefresh.
 */
package com.zalsatra.genesis.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalsatra.genesis.event.UpDataOrderEvent;
import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;
import com.zalsatra.genesis.library.base.config.AppConfig;
import com.zalsatra.genesis.library.base.controller.fragment.BaseNormalVlayoutFragment;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.util.AlertUtil;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.data.bean.order.Order;
import com.zalsatra.genesis.library.data.bean.order.OrderGood;
import com.zalsatra.genesis.library.data.bean.order.OrderWrap;
import com.zalsatra.genesis.library.data.order.OrderApiService;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.Observable;

public class UserOrderListFrament extends BaseNormalVlayoutFragment<Order, OrderWrap, CenterOrderAdapter> {

    private CenterOrderAdapter centerOrderAdapter;
    private ShareBoardlistener shareBoardlistener;
    /**
     * Set by share just before the board opens. The board listener reads this field instead of a
     * captured local, so it describes the order whose share button was tapped last.
     */
    private  OrderGood orderGood;
    /**
     * Replaced on each promptAfter call; the dialog's own listeners close it through this field.
     */
    private SweetAlertDialog alertDialog;
    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        // Built only on the first call, so every later call returns the same adapter with the same
        // listeners.
        if (centerOrderAdapter==null){
            centerOrderAdapter=new CenterOrderAdapter();
            centerOrderAdapter.setOnShareClickLister(new CenterOrderAdapter.OnShareClickLister() {
                @Override
                public void onclick(Order order) {
                    share(order);
                }

                @Override
                public void OnAfterClick() {
                    promptAfter();
                }
            });
        }
        return centerOrderAdapter;
    }

    private void promptAfter(){
        // A new dialog is built on each after-sale tap, so nothing carries over from an earlier
        // prompt.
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
                //启动拨号页面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Dismissed after the dialer is started, so the prompt is gone when the user comes
                // back.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected boolean needregEvent() {
        return true;
    }

    @Override
    protected Observable<OrderWrap> getMainContentObservable(int topage) {
        // The page number topage is passed straight through, with the app's default page size and
        // the current user's id.
        return ApiServiceFactory.create(OrderApiService.class).getOrderList(UserManager.getUserIdStr(),"",0,topage,AppConfig.DEFAULT_PAGE_SIZE);
    }

    private void share(Order order){
      // Only the first good of the order feeds the share card, however many goods the order holds.
      orderGood=  order.getOrderGoods().get(0);
        shareBoardlistener=new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media==null)return;
                // WEIXIN gets a mini-program card (UMMin) that opens the goods detail page. Any
                // other platform gets a plain web link with the same thumb and title, and on this
                // board that can only be WEIXIN_CIRCLE.
                if (share_media==SHARE_MEDIA.WEIXIN){
                    UMMin umMin = new UMMin("https://m.shop.example/app/download");
                    UMImage image=new UMImage(mContext,orderGood.getUrl());
                    umMin.setThumb(image);
                    umMin.setTitle(orderGood.getGoodsName());
                    umMin.setDescription(orderGood.getGoodsName());
                    String time=HmUtil.formatTime("",System.currentTimeMillis());
                    // The path carries the goods id, the sharer's user id and the share time as
                    // query parameters. For example, goods 42 shared by user 7 gives
                    // detail?id=42&share_user_id=7&share_time=…
                    String shaerpath="pages/goods/detail/detail?id="+orderGood.getGoodsId()+"&share_user_id="+ UserManager.getUserIdStr()+"&share_time="+time+"&app_id=YOUR_WX_APP_ID";
                    umMin.setPath(shaerpath);
                    umMin.setUserName("YOUR_WX_MINI_PROGRAM_ID");
                    new ShareAction(getActivity()).withMedia(umMin)
                            .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                }else{
                    UMImage image=new UMImage(mContext,orderGood.getUrl());
                    UMWeb web=new UMWeb("https://m.shop.example/app/download");
                    web.setThumb(image);
                    web.setTitle(orderGood.getGoodsName());
                    web.setDescription(orderGood.getGoodsName());
                    new ShareAction(getActivity()).withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();

                }
            }
        };
        // The board offers only these two platforms. Tapping one calls shareBoardlistener, which
        // starts the actual ShareAction.
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(shareBoardlistener).open();

    }

    /**
     * Used by both share branches. Only a result or an error shows a toast; start and cancel show
     * nothing.
     */
    private UMShareListener shareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            HmUtil.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            HmUtil.showToast("分享失败信息"+throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public void onEvent(Object o) {
        super.onEvent(o);
        // Events of other types are left to the base handling on the line above; only order-update
        // events reload the list.
        if (o!=null &&(o instanceof UpDataOrderEvent)){

            onPullToRefresh();
        }
    }


}
