/*
 * Binds Order rows for one order-state tab, choosing both the row layout and the per-row behaviour
 * from the type passed in by MyOrderListFragment. Each bind first fills the fields shared by all
 * states, including a reusable set of good cells. It then adds that state's extras: a cancel
 * confirmation for unconfirmed and unpaid orders, and a pay button for unpaid ones. Paid orders
 * get delivery tracking, delivery-time booking and an after-sales request. Cancelling removes the
 * row locally and posts events that MyOrderListActivity uses to refresh tabs. Booking a time
 * updates the Order in place and rebinds only that row.
 */
package com.zalsatra.genesis.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseAdapterPro;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.base.widget.dialog.DefaultDialog;
import com.zalsatra.genesis.library.base.widget.dialog.SingleDefaultDialog;
import com.zalsatra.genesis.library.data.bean.order.Order;
import com.zalsatra.genesis.library.data.bean.order.OrderGood;
import com.zalsatra.genesis.library.data.order.OrderApiService;
import com.zalsatra.genesis.order.helper.GoodCellHelper;
import com.zalsatra.genesis.order.pay.OrderPayActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyOrderListAdapter extends BaseAdapterPro<Order> {

    /**
     * One of the MyOrderListFragment TYPE_ constants, shared by every row in this adapter. It
     * selects both the layout in getInflateLayoutId and the branch in bind.
     */
    private int type;

    public MyOrderListAdapter(int type) {
        super();
        this.type = type;
    }

    @Override
    protected void bind(final DefaultViewHolder viewHolder, final Order data, final int position) {
        // Shared fields are filled first for every type; a type that matches no case gets only
        // these.
        setupUniversal(viewHolder, data);
        switch (type) {
            case MyOrderListFragment.TYPE_NEED_CONFIRM:
                viewHolder.setText(R.id.tv_status, "待确认");
                // Amounts are shown with two decimals; for example, a total of 12.5 prints as ¥
                // 12.50.
                viewHolder.setText(R.id.tv_order_orignal_price, String.format("¥ %.2f", data.getOrderTotalAmount()));
                View tv_cancel_order = viewHolder.getView(R.id.tv_cancel_order);
                // The default dialog's tv_phone_number view holds the question, and its tv_call
                // view acts as the confirm button. The order is cancelled only after that second
                // tap, and the dialog is dismissed before the request starts.
                RxViewUtil.setClick(tv_cancel_order, v -> {
                    DefaultDialog.showWithDefault(viewHolder.getContext(), new DefaultDialog.InitCallback() {
                        @Override
                        public void init(DefaultDialog dialog, View rootView) {
                            TextView tvPhoneNumber = (TextView) rootView.findViewById(R.id.tv_phone_number);
                            tvPhoneNumber.setText("是否取消订单");
                            View tv_call = rootView.findViewById(R.id.tv_call);
                            RxViewUtil.setClick(tv_call, v1 -> {
                                dialog.dismiss();
                                cancelOrder(viewHolder.getContext(), data.getOrderNo());
                            });
                        }
                    });
                });
                break;
            case MyOrderListFragment.TYPE_NEED_PAY:
                viewHolder.setText(R.id.tv_status, "商户已确认");
                // Paying hands the whole Order to OrderPayActivity.
                viewHolder.setOnClickListener(R.id.tv_goto_pay, v -> {
                    OrderPayActivity.jump(viewHolder.getContext(), data);
                });
                viewHolder.setText(R.id.tv_order_orignal_price, String.format("¥ %.2f", data.getOrderTotalAmount()));
                viewHolder.setText(R.id.tv_order_final_price, String.format("¥ %.2f", data.getBillingAmount()));
                viewHolder.setText(R.id.tv_order_need_pay_price, String.format("¥ %.2f", data.getPaidAmount()));
                // The subsidy row needs both a positive amount and a non-empty description.
                // Because row views are reused, the else branch must hide it again, or a previous
                // order's subsidy would stay on screen.
                if (data.getDiscountAmount() > 0 && !TextUtils.isEmpty(data.getDiscountDesc())) {
                    viewHolder.setVisiable(R.id.rl_platform_subsidy, View.VISIBLE);
                    viewHolder.setText(R.id.tv_platform_subsidy_desc, data.getDiscountDesc());
                    viewHolder.setText(R.id.tv_order_platform_subsidy, String.format("- ¥ %.2f", data.getDiscountAmount()));
                } else {
                    viewHolder.setVisiable(R.id.rl_platform_subsidy, View.GONE);
                }
                View tv_cancel_order2 = viewHolder.getView(R.id.tv_cancel_order);
                // Same two-tap cancel flow as the unconfirmed case, with its own question text.
                RxViewUtil.setClick(tv_cancel_order2, v -> {
                    DefaultDialog.showWithDefault(viewHolder.getContext(), (dialog, rootView) -> {
                        TextView tvPhoneNumber = (TextView) rootView.findViewById(R.id.tv_phone_number);
                        tvPhoneNumber.setText("是否确认取消订单");
                        View tv_call = rootView.findViewById(R.id.tv_call);
                        RxViewUtil.setClick(tv_call, v1 -> {
                            dialog.dismiss();
                            cancelOrder(viewHolder.getContext(), data.getOrderNo());
                        });
                    });
                });

                break;
            case MyOrderListFragment.TYPE_HAD_PAY:
                // Delivered orders show tracking and offer to book a delivery time only while none
                // has been appointed. Undelivered orders hide both buttons.
                if (data.hasDelivery()) {
                    viewHolder.setText(R.id.tv_status, "已发货");
                    if (data.hasAppointDeliveryTime()) {
                        viewHolder.setVisiable(R.id.tv_apply_delivery_time, View.GONE);
                    } else {
                        viewHolder.setVisiable(R.id.tv_apply_delivery_time, View.VISIBLE);
                    }
                    viewHolder.setVisiable(R.id.tv_watch_delivery, View.VISIBLE);
                } else {
                    viewHolder.setText(R.id.tv_status, "未发货");
                    viewHolder.setVisiable(R.id.tv_apply_delivery_time, View.GONE)
                            .setVisiable(R.id.tv_watch_delivery, View.GONE);
                }

                // Listeners are attached even when their buttons are GONE; a GONE view takes no
                // taps, so visibility alone decides which actions are available.
                viewHolder.setOnClickListener(R.id.tv_watch_delivery, v -> {
                    LogisticsStatusActivity.jumpToLogisticsStatus(viewHolder.getContext(), data.getId(), data.getOrderNo(),
                            data.getShopName());
                });
                View tv_apply_delivery_time = viewHolder.findView(R.id.tv_apply_delivery_time);
                // position is captured at bind time; showTime uses it to rebind this row after a
                // successful booking.
                RxViewUtil.setClick(tv_apply_delivery_time, v -> showTime(viewHolder.getContext(), data, position));
                if (data.hasAppointDeliveryTime()) {
                    viewHolder.setVisiable(R.id.tv_delivery_time, View.VISIBLE);
                    viewHolder.setText(R.id.tv_delivery_time, data.getAppointDeliveryTime());
                } else {
                    viewHolder.setVisiable(R.id.tv_delivery_time, View.GONE);
                }
                viewHolder.setText(R.id.tv_order_orignal_price, String.format("¥ %.2f", data.getOrderTotalAmount()));
                viewHolder.setText(R.id.tv_order_final_price, String.format("¥ %.2f", data.getBillingAmount()));
                viewHolder.setText(R.id.tv_order_need_pay_price, String.format("¥ %.2f", data.getPaidAmount()));
                if (data.getDiscountAmount() > 0 && !TextUtils.isEmpty(data.getDiscountDesc())) {
                    viewHolder.setVisiable(R.id.rl_platform_subsidy, View.VISIBLE);
                    viewHolder.setText(R.id.tv_platform_subsidy_desc, data.getDiscountDesc());
                    viewHolder.setText(R.id.tv_order_platform_subsidy, String.format("- ¥ %.2f", data.getDiscountAmount()));
                } else {
                    viewHolder.setVisiable(R.id.rl_platform_subsidy,View.GONE);
                }

                // The after-sales request sends only the order number. On success a single-button
                // dialog shows a fixed message; on failure the server's error message is toasted.
                View tv_after_sales = viewHolder.findView(R.id.tv_after_sales);
                RxViewUtil.setClick(tv_after_sales, v -> {
                    new ApiHelper.Builder()
                            .context(viewHolder.getContext())
                            .loadingType(LoadingType.DIALOG_LOADING)
                            .loadingTip("售后申请中...")
                            .build()
                            .fetch(ApiServiceFactory.create(OrderApiService.class).afterSalesApplicaiton(data.getOrderNo()),
                                    "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                                        @Override
                                        public void onSuccess(BaseBeanWrap data) {
                                            SingleDefaultDialog.showWithDefault(viewHolder.getContext(), (dialog, rootView) -> {
                                                dialog.setContent("非常抱歉我们的商品为您带来不愉快的体验\n" +
                                                        "我们的工作人员将在收到通知后的第一时间内联系您，请保持手机畅通");
                                            });
                                        }

                                        @Override
                                        public void onError(HttpError error) {
                                            HmUtil.showToast(error.getErrorMessage());
                                        }
                                    });

                });
                break;
            case MyOrderListFragment.TYPE_CLOSED:
                viewHolder.setText(R.id.tv_status, "已关闭");
                viewHolder.setText(R.id.tv_order_orignal_price, String.format("¥ %.2f", data.getOrderTotalAmount()));
                break;
        }
    }

    /**
     * Removes the first row whose order number matches, with index tracking its position for
     * notifyItemRemoved. For rows A, B, C and the number of B, index reaches 1, B is removed and
     * item 1 is animated out. The break is required because the list is modified inside the
     * for-each loop, and continuing would throw ConcurrentModificationException. An unknown number
     * removes nothing.
     */
    private void partRefreshList(String orderNo) {
        int index = 0;
        for (Order order : getDataList()) {
            if (orderNo.equals(order.getOrderNo())) {
                getDataList().remove(order);
                notifyItemRemoved(index);
                break;
            }
            index++;
        }
        // Once the last row is gone, OrderRefreshEvent makes MyOrderListActivity reload all tabs.
        if (getDataList().isEmpty()) {
            HmUtil.sendEvent(new OrderRefreshEvent());
        }
    }

    /**
     * Cancels the order on the server behind a loading dialog. Only on success is the row removed
     * and CancelOrderRefreshEvent posted, which reloads the closed tab. On failure the server's
     * message is toasted and the list stays as it was.
     */
    private void cancelOrder(Context context, String orderNo) {
        new ApiHelper.Builder()
                .context(context)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("订单取消中...")
                .build()
                .fetch(ApiServiceFactory.create(OrderApiService.class).cancelOrder(UserManager.getUserIdStr(), orderNo),
                        "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                            @Override
                            public void onSuccess(BaseBeanWrap data) {
                                HmUtil.showToast("订单取消成功");
                                partRefreshList(orderNo);
                                HmUtil.sendEvent(new CancelOrderRefreshEvent());
                            }

                            @Override
                            public void onError(HttpError error) {
                                HmUtil.showToast(error.getErrorMessage());
                            }
                        });
    }

    /**
     * Fills the header fields common to every type, then matches the good cells in
     * ll_good_cell_root to the order's goods.
     */
    private void setupUniversal(DefaultViewHolder holder, Order data) {
        holder.setText(R.id.tv_order_num, "订单号： " + data.getOrderNo());
        holder.setText(R.id.tv_shop_name, "店    铺： " + data.getShopName());
        holder.setText(R.id.tv_create_time, "下单时间： " +
                HmUtil.formatTime("yyyy年MM月dd日 HH:mm", data.getCreateTime()));
        holder.setText(R.id.tv_user_name, "收货人信息:  "
                + data.getConsigneeName() + "  " + data.getConsigneeMobile());
        holder.setText(R.id.tv_address, "" + data.getConsigneeAddress());
        LinearLayout ll_good_cell_root = (LinearLayout) holder.findView(R.id.ll_good_cell_root);
        List<OrderGood> goodList = data.getOrderGoods();
        if (goodList != null && goodList.size() > 0) {
            ll_good_cell_root.setVisibility(View.VISIBLE);
            // Existing cells are reused and never removed. With 3 children and 1 good, child 0 is
            // filled and children 1 and 2 are hidden. With 1 child and 3 goods, child 0 is filled
            // and two new cells are appended. The container therefore keeps as many children as
            // the largest order this row view has shown.
            int curChildCount = ll_good_cell_root.getChildCount();
            int needCount = goodList.size();
            if (curChildCount >= needCount) {
                for (int i = 0; i < needCount; i++) {
                    View subView = ll_good_cell_root.getChildAt(i);
                    // Visibility is reset because a reused cell may have been hidden by an
                    // earlier, shorter order.
                    subView.setVisibility(View.VISIBLE);
                    GoodCellHelper.setupOrderGoodCell(subView, goodList.get(i));
                }
                for (int i = needCount; i < curChildCount; i++) {
                    ll_good_cell_root.getChildAt(i).setVisibility(View.GONE);
                }
            } else {
                for (int i = 0; i < curChildCount; i++) {
                    View subView = ll_good_cell_root.getChildAt(i);
                    subView.setVisibility(View.VISIBLE);
                    GoodCellHelper.setupOrderGoodCell(subView, goodList.get(i));
                }
                for (int i = curChildCount; i < needCount; i++) {
                    View newCell = GoodCellHelper.generateOrderGoodCell(holder.getContext(), goodList.get(i));
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    ll_good_cell_root.addView(newCell, llp);
                }
            }
        } else {
            // An order whose goods list is null or empty hides the whole container.
            ll_good_cell_root.setVisibility(View.GONE);
        }
    }

    private void showTime(final Context context, final Order order, final int position) {
        // The earliest selectable time is the order's sysTime plus the offset from getReadyCycleMillis.
        Date startDate = new Date(order.getSysTime() + order.getReadyCycleMillis());
        // The range ends five 365-day years after sysTime: 60*60*24*365 is 31,536,000 seconds,
        // times 5L gives 157,680,000 as a long, and times 1000 gives 157,680,000,000 ms. The L
        // must appear before the final multiply, since 157,680,000 * 1000 overflows an int.
        Date endDate = new Date(order.getSysTime() + 60 * 60 * 24 * 365 * 5L * 1000);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        // The picker offers only times between startCalendar and endCalendar. Picking one books
        // that time on the server.
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String deliveryTime = HmUtil.getTime(date);
                new ApiHelper.Builder()
                        .context(context)
                        .loadingType(LoadingType.DIALOG_LOADING)
                        .loadingTip("预约送货中...")
                        .build()
                        .fetch(ApiServiceFactory.create(OrderApiService.class)
                                        .appointmentDeliveryTime(order.getOrderNo(), deliveryTime, 0, UserManager.getUserIdStr()),
                                "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                                    @Override
                                    public void onSuccess(BaseBeanWrap data) {
                                        HmUtil.showToast("预约送货成功");
                                        // The Order is updated in place and only this row is
                                        // rebound, so the change shows without refetching the
                                        // list.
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
        }).setRangDate(startCalendar, endCalendar).build();
        pvTime.show();
    }

    @Override
    protected int getInflateLayoutId(int position) {
        // Any type other than NEED_CONFIRM, NEED_PAY or HAD_PAY falls through to the closed-order
        // layout.
        return (type == MyOrderListFragment.TYPE_NEED_CONFIRM) ? R.layout.item_order_need_confirm :
                (type == MyOrderListFragment.TYPE_NEED_PAY) ? R.layout.item_order_need_pay :
                        (type == MyOrderListFragment.TYPE_HAD_PAY) ? R.layout.item_order_had_pay : R.layout.item_order_closed;
    }

    @Override
    protected boolean needHideLoadMoreFooter() {
        return true;
    }
}
