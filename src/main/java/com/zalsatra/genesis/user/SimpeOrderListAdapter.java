/*
 * Binds each Order row in a list: header texts, one cell per ordered good, and a set of action
 * buttons chosen by payment and delivery status. The good cells live in a LinearLayout that a
 * recycled row keeps, so bind refills existing cells, hides extras and appends only the missing
 * ones. Clicks branch out: share goes to the listener set through setOnShareClickLister, while pay
 * and row taps open other activities. The send button opens a time picker (showTime), and the
 * signing button confirms receipt (postSendOK). Both network actions change the Order in place and
 * call notifyItemChanged, so bind runs again and shows the new status.
 */
package com.zalsatra.genesis.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.base.widget.view.SimpleBaseAdapter;
import com.zalsatra.genesis.library.data.bean.order.Order;
import com.zalsatra.genesis.library.data.bean.order.OrderGood;
import com.zalsatra.genesis.library.data.order.OrderApiService;
import com.zalsatra.genesis.order.MyOrderDetailsActivity;
import com.zalsatra.genesis.order.helper.GoodCellHelper;
import com.zalsatra.genesis.order.pay.OrderPayActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SimpeOrderListAdapter extends SimpleBaseAdapter<Order> {
    /**
     * May be null; every call site checks it before use.
     */
    private OnShareClickLister onShareClickLister;

    public void setOnShareClickLister(OnShareClickLister onShareClickLister) {
        this.onShareClickLister = onShareClickLister;
    }

    /**
     * onclick receives the order whose share view was tapped; OnAfterClick fires after an
     * after-sales request succeeds.
     */
    public interface OnShareClickLister{
        void onclick(Order order);
        void OnAfterClick();
    }

    @Override
    protected void bind(DefaultViewHolder holder,Order data, int position) {
        holder.setText(R.id.item_oder_no_tv,data.getOrderNo());
        holder.setText(R.id.item_order_shopname_tv,data.getShopName());
        LinearLayout ll_good_cell_root = (LinearLayout) holder.findView(R.id.ll_good_cell_root);
        List<OrderGood> orderGoods = data.getOrderGoods();
        // A null or empty goods list hides the whole cell container, along with any cells left
        // from an earlier order.
        if (orderGoods != null && orderGoods.size() > 0) {
            ll_good_cell_root.setVisibility(View.VISIBLE);

            String goodsize = "共" + orderGoods.size() + "商品，合计:¥";
            holder.setText(R.id.item_good_size_tv,goodsize);
            holder.setText(R.id.item_sum_price_tv,HmUtil.formatPriceString(data.getPaidAmount(),false));

            // Example: the row holds 2 cells from a previous order and this order has 3 goods. The
            // else branch refills cells 0 and 1 and appends one new cell. A later order with 1
            // good then refills cell 0 and hides cells 1 and 2.
            int curChildCount = ll_good_cell_root.getChildCount();
            int needCount = orderGoods.size();
            if (curChildCount >= needCount) {
                // 复用
                for (int i = 0; i < needCount; i++) {
                    View subView = ll_good_cell_root.getChildAt(i);
                    subView.setVisibility(View.VISIBLE);
                    GoodCellHelper.setupOrderGoodCell(subView, orderGoods.get(i));
                }
                // 隐藏剩余
                for (int i = needCount; i < curChildCount; i++) {
                    View subView = ll_good_cell_root.getChildAt(i);
                    subView.setVisibility(View.GONE);
                }
            } else {
                // 复用
                for (int i = 0; i < curChildCount; i++) {
                    View subView = ll_good_cell_root.getChildAt(i);
                    subView.setVisibility(View.VISIBLE);
                    GoodCellHelper.setupOrderGoodCell(subView, orderGoods.get(i));
                }
                // 新增
                for (int i = curChildCount; i < needCount; i++) {
                    // New cells span the full width with content height and stay in the layout for
                    // later binds.
                    View newCell = GoodCellHelper.generateOrderGoodCell(holder.getContext(), orderGoods.get(i));
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll_good_cell_root.addView(newCell, llp);
                }

            }
        } else {
            ll_good_cell_root.setVisibility(View.GONE);
        }
        TextView share_tv = (TextView) holder.findView(R.id.item_share_tv);
        TextView pay_tv = (TextView) holder.findView(R.id.item_order_pay_tv);
        TextView send_btn = (TextView) holder.findView(R.id.item_order_send_tv);
        TextView wait_tv = (TextView) holder.findView(R.id.item_order_wait_tv);
        TextView signing_tv = (TextView) holder.findView(R.id.item_order_signing_tv);

        String status;
        // Tapping anywhere on the row opens the detail screen for this order.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderDetailsActivity.jump(holder.getContext(), data);
            }
        });
        RxViewUtil.setClick(share_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onShareClickLister!=null){
                    onShareClickLister.onclick(data);
                }
            }
        });
        RxViewUtil.setClick(pay_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderPayActivity.jump(holder.getContext(),data);
            }
        });
        RxViewUtil.setClick(signing_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postSendOK(holder.getContext(),data,position);
            }
        });
        RxViewUtil.setClick(send_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(holder.getContext(),data,position);
            }
        });
        // Payment status is checked first; delivery status matters only when payment status is not
        // 1, 2 or 5.
        int order_staus = data.getPayStatus();
        // Pay statuses 1 and 2 differ only in their label: both show just the pay action.
        if(order_staus==1){
            status ="待确认";
            pay_tv.setVisibility(View.VISIBLE);
            share_tv.setVisibility(View.GONE);
            send_btn.setVisibility(View.GONE);
            wait_tv.setVisibility(View.GONE);
            signing_tv.setVisibility(View.GONE);
        }else if(order_staus==2){
            status = "待付款";
            share_tv.setVisibility(View.GONE);
            pay_tv.setVisibility(View.VISIBLE);
            send_btn.setVisibility(View.GONE);
            wait_tv.setVisibility(View.GONE);
            signing_tv.setVisibility(View.GONE);
        } else if(order_staus==5) {
            status = "已关闭";
            share_tv.setVisibility(View.GONE);
            pay_tv.setVisibility(View.GONE);
            send_btn.setVisibility(View.GONE);
            wait_tv.setVisibility(View.GONE);
            signing_tv.setVisibility(View.GONE);
        } else {
            int deliveryStatus = data.getDeliveryStatus();
            share_tv.setVisibility(View.VISIBLE);
            if(deliveryStatus==1){
                status = "未发货";
                // A delivery time above zero means an appointment exists, so the waiting label
                // replaces the send button. showTime sets this after a successful booking.
                if(data.getDeliveryTime()>0){
                    send_btn.setVisibility(View.GONE);
                    wait_tv.setText("待发货");
                    wait_tv.setVisibility(View.VISIBLE);
                }else{
                    send_btn.setVisibility(View.VISIBLE);
                    wait_tv.setVisibility(View.GONE);
                }
                pay_tv.setVisibility(View.GONE);
                signing_tv.setVisibility(View.GONE);
            }else if(deliveryStatus==2){
                status = "已发货";
                pay_tv.setVisibility(View.GONE);
                send_btn.setVisibility(View.GONE);
                wait_tv.setText("等待配送");
                wait_tv.setVisibility(View.VISIBLE);
                signing_tv.setVisibility(View.GONE);

            }else if(deliveryStatus==3){
                status ="已发货";
                pay_tv.setVisibility(View.GONE);
                send_btn.setVisibility(View.GONE);
                wait_tv.setText("等待配送");
                wait_tv.setVisibility(View.VISIBLE);
                signing_tv.setVisibility(View.GONE);
            }else if(deliveryStatus==4){
                status = "配送中";
                pay_tv.setVisibility(View.GONE);
                send_btn.setVisibility(View.GONE);
                wait_tv.setVisibility(View.GONE);
                signing_tv.setVisibility(View.VISIBLE);
            }else{
                status ="已完成";
                pay_tv.setVisibility(View.GONE);
                send_btn.setVisibility(View.GONE);
                wait_tv.setVisibility(View.GONE);
                signing_tv.setVisibility(View.GONE);
            }
        }
        // The label is always set, because every branch above assigns status.
        holder.setText(R.id.item_oder_staus_tv,status);
    }
    @Override
    protected int getInflateLayoutId (int position){
        return R.layout.item_center_order;
    }
    /**
     * Both picker bounds are millisecond offsets from order.getSysTime(). The start adds
     * getReadyCycleMillis(), and the end adds a fixed constant. The user cannot pick a time outside
     * this range.
     */
    private void showTime(Context context, Order order,final int position){
        // Example: if getReadyCycleMillis returns 86400000, the earliest selectable time is one
        // day after getSysTime.
        Date startDate= new Date(order.getSysTime()+order.getReadyCycleMillis());
        Date endDate= new Date(order.getSysTime()+157680000000l);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted by HmUtil.getTime before sending. The fixed 0
                // passed below matches the delivery type stored on success.
                String deliveryTime = HmUtil.getTime(date);
                ApiHelper<BaseBeanWrap> mAPiHelper = new ApiHelper.Builder<BaseBeanWrap>()
                        .context(context)
                        .loadingType(LoadingType.DIALOG_LOADING)
                        .loadingTip("预约送货中...")
                        .build();
                OrderApiService mOrderApiService = ApiServiceFactory.create(OrderApiService.class);
                mAPiHelper.fetch(mOrderApiService.appointmentDeliveryTime(order.getOrderNo(), deliveryTime, 0, UserManager.getUserIdStr()), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                    @Override
                    public void onSuccess(BaseBeanWrap wrap) {
                        HmUtil.showToast("预约送货成功");
                        // Storing a delivery time above zero makes the rebind take the
                        // waiting-label path in the delivery-status-1 branch.
                        order.setDeliveryTime(date.getTime());
                        order.setDeliveryType(0);
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onError(HttpError error) {
                        HmUtil.showToast(error.getErrorMessage());
                    }
                });
            }
        }).setRangDate(startCalendar,endCalendar)
                .build();
        pvTime.show();
    }
    /**
     * Posts an after-sales request for the given order number and, on success, tells the listener
     * through OnAfterClick.
     */
    private void showAfter(Context context,String orderno){
        ApiHelper<BaseBeanWrap> mAPiHelper = new ApiHelper.Builder<BaseBeanWrap>()
                .context(context)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("售后申请中...")
                .build();
        OrderApiService mOrderApiService = ApiServiceFactory.create(OrderApiService.class);
        mAPiHelper.fetch(mOrderApiService.afterSalesApplicaiton(orderno), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
            @Override
            public void onSuccess(BaseBeanWrap wrap) {
                if(onShareClickLister!=null){
                    onShareClickLister.OnAfterClick();
                }
            }

            @Override
            public void onError(HttpError error) {
                HmUtil.showToast(error.getErrorMessage());
            }
        });
    }
    /**
     * Posts a receipt confirmation with the current user id and the order number.
     */
    private void postSendOK(Context context,Order order,int position){
        ApiHelper<BaseBeanWrap> mAPiHelper = new ApiHelper.Builder<BaseBeanWrap>()
                .context(context)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("提交中...")
                .build();
        OrderApiService mOrderApiService = ApiServiceFactory.create(OrderApiService.class);
        mAPiHelper.fetch(mOrderApiService.postReceipt(UserManager.getUserIdStr(context), order.getOrderNo()), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
            @Override
            public void onSuccess(BaseBeanWrap wrap) {
                HmUtil.showToast("提交成功");
                // After the rebind, delivery status 5 falls through to the completed case, which
                // hides every action except share.
                order.setDeliveryStatus(5);
                notifyItemChanged(position);
            }

            @Override
            public void onError(HttpError error) {
                HmUtil.showToast(error.getErrorMessage());
            }
        });
    }
}
