/*
 * Binds Order items into rows of a single layout, filling the order number, shop name, a reusable
 * list of good cells, a status label and a set of action buttons whose visibility depends on pay
 * status and then delivery status. Each bind wires clicks: the row opens order details, share goes
 * to an optional listener, pay opens the pay screen, sign posts a receipt, and booking opens a
 * time picker that posts a delivery appointment. Successful receipt or booking requests change the
 * Order in place, post UpCenterOrderEvent and call notifyItemChanged with the bound position, so
 * the row is bound again and shows its new state.
 */
package com.zalsatra.genesis.user;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.event.UpCenterOrderEvent;
import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.data.bean.order.Order;
import com.zalsatra.genesis.library.data.bean.order.OrderGood;
import com.zalsatra.genesis.library.data.order.OrderApiService;
import com.zalsatra.genesis.order.MyOrderDetailsActivity;
import com.zalsatra.genesis.order.helper.GoodCellHelper;
import com.zalsatra.genesis.order.pay.OrderPayActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CenterOrderAdapter extends BaseVLayoutAdapter<Order> {

    /**
     * Optional; each use checks for null first, so rows work without a listener and only the share
     * action and the after-sales callback do nothing.
     */
    private OnShareClickLister onShareClickLister;

    /**
     * onclick is fired by the share button with the row's order; OnAfterClick is fired only after
     * a successful after-sales request in showAfter.
     */
    public interface OnShareClickLister {
        void onclick(Order data);

        void OnAfterClick();
    }

    public void setOnShareClickLister(OnShareClickLister onShareClickLister) {
        this.onShareClickLister = onShareClickLister;
    }

    @Override
    protected void bind(final DefaultViewHolder holder, final Order data, final int position) {

        //订单号
        holder.setText(R.id.item_oder_no_tv, data.getOrderNo());
        //商家名字
        holder.setText(R.id.item_order_shopname_tv, data.getShopName());

        // Holders are recycled, so this container may still hold cells from an earlier order; the
        // code below reuses, hides or appends children instead of clearing them.
        LinearLayout ll_good_cell_root = (LinearLayout) holder.findView(R.id.ll_good_cell_root);

        List<OrderGood> orderGoods = data.getOrderGoods();
        if (orderGoods != null && orderGoods.size() > 0) {
            ll_good_cell_root.setVisibility(View.VISIBLE);

            // For three goods this reads "共3商品，合计:¥", and the formatted paid amount goes into the
            // separate price text view.
            String goodsize = "共" + orderGoods.size() + "商品，合计:¥";

            holder.setText(R.id.item_good_size_tv, goodsize);

            holder.setText(R.id.item_sum_price_tv, HmUtil.formatPriceString(data.getPaidAmount(), false));


            int curChildCount = ll_good_cell_root.getChildCount();
            int needCount = orderGoods.size();

            // The container never shrinks. With 5 children and 3 goods, cells 0–2 are refilled and
            // shown, and 3–4 are hidden. With 2 children and 4 goods, cells 0–1 are refilled and
            // two new cells are appended.
            if (curChildCount >= needCount) {
                for (int i = 0; i < needCount; i++) {
                    View subView = ll_good_cell_root.getChildAt(i);
                    subView.setVisibility(View.VISIBLE);
                    GoodCellHelper.setupOrderGoodCell(subView, orderGoods.get(i));
                }
                for (int i = needCount; i < curChildCount; i++) {
                    View subView = ll_good_cell_root.getChildAt(i);
                    subView.setVisibility(View.GONE);
                }
            } else {
                for (int i = 0; i < curChildCount; i++) {
                    View subView = ll_good_cell_root.getChildAt(i);
                    // Making the cell visible again is required because an earlier bind with fewer
                    // goods may have hidden it.
                    subView.setVisibility(View.VISIBLE);
                    GoodCellHelper.setupOrderGoodCell(subView, orderGoods.get(i));
                }
                for (int i = curChildCount; i < needCount; i++) {
                    // New cells are built directly from the good, so unlike reused cells they need
                    // no setupOrderGoodCell call.
                    View newCell = GoodCellHelper.generateOrderGoodCell(holder.getContext(), orderGoods.get(i));
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll_good_cell_root.addView(newCell, llp);
                }
            }
        } else {
            ll_good_cell_root.setVisibility(View.GONE);
        }

        final TextView share_tv = (TextView) holder.findView(R.id.item_share_tv);
        final TextView pay_tv = (TextView) holder.findView(R.id.item_order_pay_tv);
        final TextView send_btn = (TextView) holder.findView(R.id.item_order_send_tv);
        final TextView wait_tv = (TextView) holder.findView(R.id.item_order_wait_tv);
        final TextView signing_tv = (TextView) holder.findView(R.id.item_order_signing_tv);

        // Every branch of the status chain below assigns this before it is set on the label.
        String status;

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderDetailsActivity.jump(holder.getContext(), data);
            }
        });

        RxViewUtil.setClick(share_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClickLister != null) {
                    onShareClickLister.onclick(data);
                }
            }
        });

        //配送中-签收
        RxViewUtil.setClick(signing_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed on so the later success handler can
                // refresh this row.
                postSendOK(holder.getContext(), data, position);
            }
        });

        //付款
        RxViewUtil.setClick(pay_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderPayActivity.jump(holder.getContext(), data);
            }
        });

        //预约配送--未发货
        RxViewUtil.setClick(send_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(holder.getContext(), data, position);
            }
        });

        // Pay status is checked first: 1 and 2 show only the pay button and 5 hides every action.
        // Any other value falls through to delivery status, and only that path shows share.
        int order_staus = data.getPayStatus();

        if (order_staus == 1) {                            //待确认
            status = "待确认";
            pay_tv.setVisibility(View.VISIBLE);
            share_tv.setVisibility(View.GONE);
            send_btn.setVisibility(View.GONE);
            wait_tv.setVisibility(View.GONE);
            signing_tv.setVisibility(View.GONE);
        } else if (order_staus == 2) {                      //待付款
            status = "待付款";
            share_tv.setVisibility(View.GONE);
            pay_tv.setVisibility(View.VISIBLE);
            send_btn.setVisibility(View.GONE);
            wait_tv.setVisibility(View.GONE);
            signing_tv.setVisibility(View.GONE);
        } else if (order_staus == 5) {                     //已关闭
            status = "已关闭";
            share_tv.setVisibility(View.GONE);
            pay_tv.setVisibility(View.GONE);
            send_btn.setVisibility(View.GONE);
            wait_tv.setVisibility(View.GONE);
            signing_tv.setVisibility(View.GONE);
        } else {
            int deliveryStatus = data.getDeliveryStatus();
            share_tv.setVisibility(View.VISIBLE);
            if (deliveryStatus == 1) {                                //未发货
                status = "未发货";
                // A delivery time above 0 means a slot is already booked, so the booking button
                // gives way to the "待发货" label; with 0, the booking button shows. A successful
                // booking in showTime stores the chosen time, so the next bind takes the first
                // branch.
                if (data.getDeliveryTime() > 0) {
                    send_btn.setVisibility(View.GONE);
                    wait_tv.setText("待发货");
                    wait_tv.setVisibility(View.VISIBLE);
                } else {
                    send_btn.setVisibility(View.VISIBLE);
                    wait_tv.setVisibility(View.GONE);
                }
                pay_tv.setVisibility(View.GONE);
                signing_tv.setVisibility(View.GONE);
            } else if (deliveryStatus == 2) {                          //已发货
                status = "已发货";
                pay_tv.setVisibility(View.GONE);
                send_btn.setVisibility(View.GONE);
                // Text is set on each branch that shows wait_tv because a recycled view may still
                // carry the "待发货" text from another row.
                wait_tv.setText("等待配送");
                wait_tv.setVisibility(View.VISIBLE);
                signing_tv.setVisibility(View.GONE);
            } else if (deliveryStatus == 3) {                          //已发货
                status = "已发货";
                pay_tv.setVisibility(View.GONE);
                send_btn.setVisibility(View.GONE);
                wait_tv.setText("等待配送");
                wait_tv.setVisibility(View.VISIBLE);
                signing_tv.setVisibility(View.GONE);
            } else if (deliveryStatus == 4) {                          //配送中
                status = "配送中";
                pay_tv.setVisibility(View.GONE);
                send_btn.setVisibility(View.GONE);
                wait_tv.setVisibility(View.GONE);
                signing_tv.setVisibility(View.VISIBLE);
            } else {                                                   //已完成
                status = "已完成";
                pay_tv.setVisibility(View.GONE);
                send_btn.setVisibility(View.GONE);
                wait_tv.setVisibility(View.GONE);
                signing_tv.setVisibility(View.GONE);
            }
        }

        //订单状态
        holder.setText(R.id.item_oder_staus_tv, status);
    }

    /**
     * Sends an after-sales request for the given order number behind a loading dialog; on success
     * it only notifies the listener, and errors are toasted.
     */
    private void showAfter(final Context context, String orderno) {
        ApiHelper apiHelper = new ApiHelper.Builder()
                .context(context).loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("售后申请中...")
                .build();
        OrderApiService apiService = ApiServiceFactory.create(OrderApiService.class);

        apiHelper.fetch(apiService.afterSalesApplicaiton(orderno), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
            @Override
            public void onSuccess(BaseBeanWrap data) {
                if (onShareClickLister != null) {
                    onShareClickLister.OnAfterClick();
                }

            }

            @Override
            public void onError(HttpError httpError) {
                HmUtil.showToast(httpError.getErrorMessage());
            }
        });

    }

    private void postSendOK(final Context context, final Order order, final int position) {
        ApiHelper apiHelper = new ApiHelper.Builder()
                .context(context).loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("提交中...")
                .build();
        OrderApiService apiService = ApiServiceFactory.create(OrderApiService.class);
        // Uses the context-taking form of getUserIdStr, while the booking request in showTime uses
        // the no-argument form.
        apiHelper.fetch(apiService.postReceipt(UserManager.getUserIdStr(context), order.getOrderNo()), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
            @Override
            public void onSuccess(BaseBeanWrap data) {
                HmUtil.showToast("提交成功");
                HmUtil.sendEvent(new UpCenterOrderEvent());
                // Setting 5 locally lets the rebind below fall to the completed branch without
                // refetching, and the event lets other screens reload their order data.
                order.setDeliveryStatus(5);
                notifyItemChanged(position);
            }

            @Override
            public void onError(HttpError httpError) {
                HmUtil.showToast(httpError.getErrorMessage());
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, and its resource id serves as the view type.
        return R.layout.item_center_order;
    }

    private void showTime(final Context context, final Order order, final int position) {
        // Date takes milliseconds, so the earliest pickable time is sysTime shifted by
        // getReadyCycleMillis() in ms.
        final Date startDate = new Date(order.getSysTime() + order.getReadyCycleMillis());
        // 60*60*24*365 is the seconds in a 365-day year; times 5000L it is 157,680,000,000 ms,
        // which is five such years, so the picker range ends five years after sysTime. The L
        // suffix makes the product a long and avoids int overflow.
        final Date endDate = new Date(order.getSysTime() + 60 * 60 * 24 * 365 * 5000L);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);

        // The picker is limited to the start and end calendars, and the booking request is sent
        // only from onTimeSelect. The chosen date is formatted by HmUtil.getTime and sent with
        // delivery type 0.
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String deliveryTime = HmUtil.getTime(date);
                ApiHelper apiHelper = new ApiHelper.Builder()
                        .context(context).loadingType(LoadingType.DIALOG_LOADING)
                        .loadingTip("预约送货中...")
                        .build();
                OrderApiService apiService = ApiServiceFactory.create(OrderApiService.class);
                apiHelper.fetch(apiService.appointmentDeliveryTime(order.getOrderNo(), deliveryTime, 0, UserManager.getUserIdStr()), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                    @Override
                    public void onSuccess(BaseBeanWrap data) {
                        HmUtil.showToast("预约送货成功");
                        HmUtil.sendEvent(new UpCenterOrderEvent());
                        // Storing the chosen millis makes getDeliveryTime greater than 0, so after
                        // notifyItemChanged the row shows the waiting label instead of the booking
                        // button.
                        order.setDeliveryTime(date.getTime());
                        order.setDeliveryType(0);
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        HmUtil.showToast(httpError.getErrorMessage());
                    }
                });
            }
        }).setRangDate(startCalendar, endCalendar).build();
        // Showing the picker sends nothing by itself; the appointment request is made only when a
        // time is selected.
        pvTime.show();
    }
}
