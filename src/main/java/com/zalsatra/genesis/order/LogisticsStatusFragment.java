/*
 * Single-page list of an order's logistics entries. getMainContentObservable requests
 * doOrderLogistics for the order id given through setInfo, and LogisticsAdapter renders the rows.
 * After the first page loads, whether it is empty or not, a header with the order number and shop
 * name is added once and its text is refreshed. setInfo must be called before loading starts, and
 * getMainContentAdapter must have created the adapter before the header is added to it.
 */
package com.zalsatra.genesis.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseAdapterPro;
import com.zalsatra.genesis.library.base.controller.fragment.BaseListFragmentPro;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.data.bean.logistics.LogisticsStatus;
import com.zalsatra.genesis.library.data.bean.logistics.LogisticsStatusWrap;
import com.zalsatra.genesis.library.data.user.UserApiService;

import io.reactivex.Observable;

public class LogisticsStatusFragment extends BaseListFragmentPro<LogisticsStatus, LogisticsStatusWrap, LogisticsAdapter> {

    private int orderId;
    private String order_no;
    private String shopname;

    private LogisticsAdapter mLogisticsAdapter;

    private TextView tv_order_num, tv_order_shop;

    private View mHeaderView;

    /**
     * Returns this so the call can be chained straight after construction, as
     * LogisticsStatusActivity does.
     */
    public LogisticsStatusFragment setInfo(int orderid, String orderNO, String shop_name) {
        this.orderId = orderid;
        this.order_no = orderNO;
        this.shopname = shop_name;
        return this;
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected boolean needLoadMore() {
        return false;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected BaseAdapterPro getMainContentAdapter() {
        if (mLogisticsAdapter == null) {
            mLogisticsAdapter = new LogisticsAdapter();
        }
        return mLogisticsAdapter;
    }

    @Override
    protected Observable<LogisticsStatusWrap> getMainContentObservable(int topage) {
        // topage is ignored: needLoadMore is false, and every load requests the same full
        // logistics list for the order.
        return ApiServiceFactory.create(UserApiService.class).doOrderLogistics(orderId);
    }

    /**
     * 设置headview
     */
    private void setupLogHeader() {
        // The header is inflated and added only once, so later reloads update its text instead of
        // stacking more headers.
        if (mHeaderView == null) {
            mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.headview_logistics, null);
            mLogisticsAdapter.addHeaderView(mHeaderView);
        }
        setheadviewData();
    }

    @Override
    protected void loadPageOneEmpty(LogisticsStatusWrap data) {
        super.loadPageOneEmpty(data);
        // Runs after the base handling, so both empty and filled results show the order info.
        setupLogHeader();
    }

    @Override
    protected void loadPageOneSuccess(LogisticsStatusWrap data) {
        super.loadPageOneSuccess(data);
        setupLogHeader();
    }

    private void setheadviewData() {

        tv_order_num = (TextView) mHeaderView.findViewById(R.id.tv_log_order_num);
        tv_order_shop = (TextView) mHeaderView.findViewById(R.id.tv_order_shop_name);

        // Each value follows a fixed label; a null order number or shop name prints as the text
        // null.
        tv_order_num.setText("订单号：" + order_no);
        tv_order_shop.setText("店   铺：" + shopname);
    }

}
