/*
 * Shows the user's orders in a four-page tab pager, with one MyOrderListFragment for each order
 * state, and keeps those lists current. The page to open comes from the launch intent. When the
 * intent names no page, the server's suggested tab is used instead. A later intent switches the
 * page and reloads every list. The toolbar refresh button and OrderRefreshEvent reload all four
 * fragments, while CancelOrderRefreshEvent reloads only the closed list.
 */
package com.zalsatra.genesis.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.CommonTabPagerStateAdapter;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.data.bean.order.OrderMsgWrap;
import com.zalsatra.genesis.library.data.order.OrderApiService;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends BaseActivity {
    /**
     * Intent extra key for the page index to open: 0 to 3, in the order the tabs are built in
     * initTabLayout. It is not a MyOrderListFragment type value.
     */
    private static final String  SELECT_TAG_FLAG = "select_tag_flag";
    @BindView(R.id.tab_layout)
    TabLayout                    tab_layout;
    @BindView(R.id.view_pager)
    ViewPager                    view_pager;
    private CommonTabPagerStateAdapter mTabPagerAdapter;
    private MyOrderListFragment  mConfirmFragment;
    private MyOrderListFragment  mNeedPayFragment;
    private MyOrderListFragment  mHadPayFragment;
    private MyOrderListFragment  mClosedFragment;
    /**
     * Page to open. parseIntent and onNewIntent set it to -1 when the intent has no extra. A
     * negative value skips the initial setCurrentItem and makes refreshOrderNumber ask the server
     * which page to show.
     */
    private int mSelectTab = 0;//选中的tab

    /**
     * Starts the activity with tagOffset as the page to open; for example, 3 opens the fourth,
     * closed-orders tab. A negative value falls under the mSelectTab < 0 check in
     * refreshOrderNumber.
     */
    public static void jump(Context context, int tagOffset) {
        Intent intent = new Intent(context, MyOrderListActivity.class);
        intent.putExtra(SELECT_TAG_FLAG, tagOffset);
        context.startActivity(intent);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        mSelectTab = intent.getIntExtra(SELECT_TAG_FLAG, -1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With no extra or a negative value nothing changes. Otherwise the existing pager switches
        // page and all four lists reload.
        mSelectTab = intent.getIntExtra(SELECT_TAG_FLAG, -1);
        if (mSelectTab >= 0 && view_pager != null) {
            view_pager.setCurrentItem(mSelectTab);
            refreshAllOrderList();
        }
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        // Binding must come before initTabLayout, which uses the bound tab_layout and view_pager.
        ButterKnife.bind(this);
        mToolbar.setMainTitle("我的订单");
        mToolbar.getRightImage().setVisibility(View.VISIBLE);
        mToolbar.setRightImage(R.drawable.ic_order_refresh);
        RxViewUtil.setClick(mToolbar.getRightImage(), view -> refreshAllOrderList());
        initTabLayout();
        // Runs after initTabLayout, so a tab chosen by the server is applied to a pager that
        // already has its adapter.
        refreshOrderNumber();
    }

    @Override
    public void onEvent(Object eventData) {
        super.onEvent(eventData);
        // OrderRefreshEvent reloads every tab. CancelOrderRefreshEvent, which MyOrderListAdapter
        // posts after a successful cancel, reloads only the closed tab.
        if (eventData != null && eventData instanceof OrderRefreshEvent) {//订单列表刷新
            refreshAllOrderList();
        } else if (eventData != null && eventData instanceof CancelOrderRefreshEvent) {
            if (mClosedFragment != null && mClosedFragment.isAdded()) {
                mClosedFragment.forcePullToRefresh();
            }
        }
    }

    private void refreshAllOrderList() {
        // Each fragment is refreshed only when it is added to the fragment manager, so a page not
        // yet attached is skipped.
        if (mConfirmFragment != null && mConfirmFragment.isAdded()) {
            mConfirmFragment.forcePullToRefresh();
        }
        if (mNeedPayFragment != null && mNeedPayFragment.isAdded()) {
            mNeedPayFragment.forcePullToRefresh();
        }
        if (mHadPayFragment != null && mHadPayFragment.isAdded()) {
            mHadPayFragment.forcePullToRefresh();
        }
        if (mClosedFragment != null && mClosedFragment.isAdded()) {
            mClosedFragment.forcePullToRefresh();
        }
    }

    private void refreshOrderNumber() {
        // Runs only when no page was requested, letting the server's getShouldSelectTab pick one.
        // A negative answer or a failed request leaves the pager on its first page.
        if (mSelectTab < 0) {
            new ApiHelper.Builder()
                    .context(mContext)
                    .loadingType(LoadingType.DIALOG_LOADING)
                    .build()
                    .fetch(ApiServiceFactory.create(OrderApiService.class).getOrderMsg(UserManager.getUserIdStr()),
                            "", new ApiHelper.OnFetchListener<OrderMsgWrap>() {
                                public void onSuccess(OrderMsgWrap data) {
                                    if (data != null) {
                                        int tab = data.getShouldSelectTab();
                                        if (tab >= 0) {
                                            view_pager.setCurrentItem(tab);
                                        }
                                    }
                                }

                                public void onError(HttpError error) {
                                    //doNothing
                                }
                            });
        }
    }

    private void initTabLayout() {
        // With four pages, a limit of 4 keeps every other page alive once it has been created, so
        // swiping does not tear fragments down and refreshAllOrderList can reach each one.
        view_pager.setOffscreenPageLimit(4);
        // The pager and (onSaveInstanceState) the fragment manager keep no state, so a recreated
        // activity shows the fragments made below, which the fields refer to.
        view_pager.setSaveEnabled(false);
        List<Fragment> fragmentList = new ArrayList<>();
        mConfirmFragment = new MyOrderListFragment().setType(MyOrderListFragment.TYPE_NEED_CONFIRM);
        mNeedPayFragment = new MyOrderListFragment().setType(MyOrderListFragment.TYPE_NEED_PAY);
        mHadPayFragment = new MyOrderListFragment().setType(MyOrderListFragment.TYPE_HAD_PAY);
        mClosedFragment = new MyOrderListFragment().setType(MyOrderListFragment.TYPE_CLOSED);
        fragmentList.add(mConfirmFragment);
        fragmentList.add(mNeedPayFragment);
        fragmentList.add(mHadPayFragment);
        fragmentList.add(mClosedFragment);
        // Titles are listed in the same order as fragmentList: need confirm, need pay, had pay,
        // closed.
        String[] titleArray = new String[4];
        titleArray[0] = "待确认";
        titleArray[1] = "待支付";
        titleArray[2] = "已支付";
        titleArray[3] = "已关闭";
        mTabPagerAdapter = new CommonTabPagerStateAdapter(getSupportFragmentManager(), fragmentList, titleArray);
        view_pager.setAdapter(mTabPagerAdapter);
        // Called after setAdapter, so the tabs are built from the adapter's pages. MODE_FIXED
        // shows all four tabs at once without scrolling.
        tab_layout.setupWithViewPager(view_pager);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        if (mSelectTab >= 0) {
            view_pager.setCurrentItem(mSelectTab);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Must run after super, which is what writes this key into outState; removing it before
        // that call would have no effect.
        outState.remove("android:support:fragments");
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_my_order_list;
    }
}
