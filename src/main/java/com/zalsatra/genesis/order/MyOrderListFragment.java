/*
 * Shows one paged list of the user's orders for a single order state, given through setType when
 * the fragment is created. Each page request sends the user id, the type as the order status, the
 * page number and the default page size. Rows are bound by a MyOrderListAdapter built once with
 * that same type.
 */
package com.zalsatra.genesis.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalsatra.genesis.library.base.adapter.BaseAdapterPro;
import com.zalsatra.genesis.library.base.config.AppConfig;
import com.zalsatra.genesis.library.base.controller.fragment.BaseListFragmentPro;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.data.bean.order.Order;
import com.zalsatra.genesis.library.data.bean.order.OrderWrap;
import com.zalsatra.genesis.library.data.order.OrderApiService;

import io.reactivex.Observable;

public class MyOrderListFragment extends BaseListFragmentPro<Order, OrderWrap, MyOrderListAdapter> {
    /**
     * These values identify the tab's order state, for the adapter and the orderStatus of the list
     * request. They are not page indices.
     */
    static final int TYPE_NEED_CONFIRM = 1;
    static final int TYPE_NEED_PAY     = 2;
    static final int TYPE_HAD_PAY      = 4;
    static final int TYPE_CLOSED       = 6;
    /**
     * Defaults to need-confirm when setType is never called.
     */
    private int                 type                = TYPE_NEED_CONFIRM;
    private MyOrderListAdapter  myOrderListAdapter;

    /**
     * Returns this so creation can chain it. It must run before getMainContentAdapter, because the
     * adapter copies type only when first built.
     */
    public MyOrderListFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected BaseAdapterPro getMainContentAdapter() {
        // Created once and cached, so every call returns the same adapter, holding the type that
        // was current at first use.
        if (myOrderListAdapter == null) {
            myOrderListAdapter = new MyOrderListAdapter(type);
        }
        return myOrderListAdapter;
    }

    @Override
    protected Observable<OrderWrap> getMainContentObservable(int topage) {
        // The empty string fills a getOrderList parameter left blank here. type serves as the
        // order-status filter, and topage is the page the base list fragment asks for.
        return ApiServiceFactory.create(OrderApiService.class).getOrderList(UserManager.getUserIdStr(),
                "", type, topage, AppConfig.DEFAULT_PAGE_SIZE);
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected boolean needLoadMore() {
        return true;
    }
}
