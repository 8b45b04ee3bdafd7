/*
 * Hosts the home screen: a collapsing app bar whose top bar has scan, orders, cart and user-center
 * buttons, an outer pull-to-refresh, and a HomeFragment list as content. Scrolling the app bar
 * fades the real top bar out and a mask copy of it in, and pull-to-refresh works only while the
 * bar is fully expanded. A refresh calls fetchData, which asks the fragment to reload, and the
 * fragment calls finishSwipeRefresh back when page one succeeds or any load fails. Cart-change
 * events update the badge in both top-bar copies, and two back presses within two seconds exit.
 */
package com.zalsatra.genesis.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.capture.BarcodeActivity;
import com.zalsatra.genesis.guide.GuideActivity;
import com.zalsatra.genesis.library.base.config.AppConfig;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.manager.ACacheManager;
import com.zalsatra.genesis.library.base.navigator.Navigator;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.widget.listener.AppBarStateChangeListener;
import com.zalsatra.genesis.shopcart.ShopCartActivity;
import com.zalsatra.genesis.shopcart.ShopCartChangeEvent;
import com.zalsatra.genesis.user.LoginActivity;
import com.zalsatra.genesis.user.UserCenterActivity;
import com.zalsatra.genesis.user.UserMessageManager;
import com.zalsatra.genesis.user.UserOrderListActivity;
import com.zalsatra.genesis.util.AppBannerManager;
import com.zalsatra.genesis.util.AppCheckUpdateUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HomeActivity extends BaseActivity {

    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout mAppBarLayout;
    private int mToolbarHeight;
    private View ll_toolbar_mask;
    private HomeFragment mHomeFragment;
    private RefreshLayout swipe_refresh;
    /**
     * Latest absolute app bar offset in pixels; the offset listener writes it and
     * expandAppBarIfNeeded reads it when the list stops scrolling.
     */
    private int mCurAppBarScrollOffset;
    /**
     * Three times the scroll fraction, so it passes 1 once a third of mToolbarHeight is scrolled;
     * it is not clamped here.
     */
    private float mCurToolbarMaskAlpha = 0.0f;

    private View ll_real_root;
    TextView tv_shop_cart_count_tip;
    TextView tv_shop_cart_count_tip_mask;

    View ll_scan, ll_my_order, ll_shop_cart, ll_user_center, img_scan_mask, img_user_mask, img_order_mask, img_shopcart_mask;//标题栏
    /**
     * Time of the last back press that showed the exit toast; it is 0 until then, so the first
     * press always shows the toast.
     */
    private long mExitTime;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The offset listener set in initAppBar uses swipe_refresh and the mask icons from
        // initTopBar, so all three setups must finish before the app bar reports an offset.
        initSwipeRefresh();
        initAppBar();
        initTopBar();
        AppCheckUpdateUtil.checkNewVersion(mContext);
        // 首次启动打开引导页，标记存在缓存里，以后直接进首页
        if (!ACacheManager.isContains(AppConfig.IS_APP_FIRST_LAUNCH)) {
            ACacheManager.cacheSync(AppConfig.IS_APP_FIRST_LAUNCH, false);
            mNavigator.navigate(mContext, GuideActivity.class);
        }
    }

    private void initTopBar() {
        ll_scan = findViewById(R.id.ll_scan);
        ll_my_order = findViewById(R.id.ll_my_order);
        ll_shop_cart = findViewById(R.id.ll_shop_cart);
        ll_user_center = findViewById(R.id.ll_user_center);

        tv_shop_cart_count_tip = findViewById(R.id.tv_shop_cart_count_tip);

        img_scan_mask = findViewById(R.id.img_scan_mask);
        img_user_mask = findViewById(R.id.img_user_mask);
        img_order_mask = findViewById(R.id.img_order_mask);
        img_shopcart_mask = findViewById(R.id.img_shopcart_mask);

        tv_shop_cart_count_tip_mask = findViewById(R.id.tv_shop_cart_count_tip_mask);


        // Each action is wired twice, on the real top bar and on its mask copy, with the same
        // target; scan needs no login, while the other three go through navigateNeedLogin with
        // LoginActivity.
        ll_scan.setOnClickListener(v -> Navigator.DEFAULT.navigate(mContext, BarcodeActivity.class));
        img_scan_mask.setOnClickListener(v -> Navigator.DEFAULT.navigate(mContext, BarcodeActivity.class));

        ll_my_order.setOnClickListener(v -> Navigator.navigateNeedLogin(mContext, () -> UserOrderListActivity.jump(mContext),LoginActivity.class));
        img_order_mask.setOnClickListener(v -> Navigator.navigateNeedLogin(mContext, () -> UserOrderListActivity.jump(mContext),LoginActivity.class));

        ll_shop_cart.setOnClickListener(v -> Navigator.navigateNeedLogin(mContext, () -> ShopCartActivity.jump(mContext),LoginActivity.class));
        img_shopcart_mask.setOnClickListener(v -> Navigator.navigateNeedLogin(mContext, () -> ShopCartActivity.jump(mContext),LoginActivity.class));

        ll_user_center.setOnClickListener(v -> Navigator.navigateNeedLogin(mContext, () -> UserCenterActivity.jump(mContext),LoginActivity.class));
        img_user_mask.setOnClickListener(v -> Navigator.navigateNeedLogin(mContext, () -> UserCenterActivity.jump(mContext),LoginActivity.class));

    }


    private void initSwipeRefresh() {

        swipe_refresh = (RefreshLayout) findViewById(R.id.swipe_refresh);

        swipe_refresh.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh always reloads page 1 without the page loading view.
            fetchData(1, false);
        });
        swipe_refresh.setEnableOverScrollBounce(false);
    }

    /**
     * Snaps the app bar after the list goes idle. Example with mToolbarHeight 360: an offset of
     * 100 is under 120, so the bar expands fully. Otherwise it collapses only while the offset is
     * more than 5 px short of 360 and the mask alpha is still below 1.
     */
    private void expandAppBarIfNeeded() {

        if (mCurAppBarScrollOffset < mToolbarHeight / 3) {
            expandAppBarLayout(true);
        } else {

            if (mCurAppBarScrollOffset < mToolbarHeight - 5) {
                if (mCurToolbarMaskAlpha < 1.0f) {
                    expandAppBarLayout(false);
                }
            }

        }

    }

    public void expandAppBarLayout(boolean expand) {
        mAppBarLayout.setExpanded(expand, true);
    }

    private void initAppBar() {
        coordinatorLayout = findViewById(R.id.coordinator);
        mAppBarLayout = findViewById(R.id.app_bar_layout);

        mToolbarHeight = SizeUtils.dp2px(120);

        ll_toolbar_mask = findViewById(R.id.ll_toolbar_mask);
        ll_real_root = findViewById(R.id.ll_real_root);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                super.onOffsetChanged(appBarLayout, verticalOffset);
                mCurAppBarScrollOffset = Math.abs(verticalOffset);

                float toolbarAlpha = Math.abs(verticalOffset) * 1.0f / mToolbarHeight;
                mCurToolbarMaskAlpha = toolbarAlpha * 3;
                ll_toolbar_mask.setAlpha(mCurToolbarMaskAlpha);
                ll_real_root.setAlpha(1 - toolbarAlpha);
                // Refresh is allowed only at offset 0; otherwise the mask becomes clickable with
                // an empty listener, so it absorbs taps instead of passing them to the views under
                // it.
                if (verticalOffset == 0) {

                    swipe_refresh.setEnableRefresh(true);
                    ll_toolbar_mask.setClickable(false);
                } else {
                    swipe_refresh.setEnableRefresh(false);
                    ll_toolbar_mask.setClickable(true);
                    ll_toolbar_mask.setOnClickListener(v -> {
                        //for none handle
                    });
                }

                // Mask icons respond only once the mask is mostly opaque: with height 360 that
                // needs an offset above 96 px, since 96 * 3 / 360 = 0.8.
                if (mCurToolbarMaskAlpha <= 0.8f) {
                    img_scan_mask.setClickable(false);
                    img_shopcart_mask.setClickable(false);
                    img_user_mask.setClickable(false);
                    img_order_mask.setClickable(false);
                } else {
                    img_scan_mask.setClickable(true);
                    img_shopcart_mask.setClickable(true);
                    img_user_mask.setClickable(true);
                    img_order_mask.setClickable(true);
                }
            }
        });
    }


    @Override
    public void onEvent(Object object) {

        // Only ShopCartChangeEvent is handled; a count of 0 or below hides both badges, and any
        // positive count shows the number in both.
        if (object != null && object instanceof ShopCartChangeEvent) {
            ShopCartChangeEvent event = (ShopCartChangeEvent) object;
            int shopcartCount = event.getCount();
            if (shopcartCount > 0) {
                tv_shop_cart_count_tip.setVisibility(View.VISIBLE);
                tv_shop_cart_count_tip_mask.setVisibility(View.VISIBLE);

                tv_shop_cart_count_tip.setText("" + shopcartCount);
                tv_shop_cart_count_tip_mask.setText("" + shopcartCount);

            } else {

                tv_shop_cart_count_tip.setVisibility(View.GONE);
                tv_shop_cart_count_tip_mask.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void initFetch() {
        super.initFetch();
        // Loads user messages and the banner once at start; fetchData reloads user messages again
        // on each page 1 refresh.
        UserMessageManager.getInstance().getUserMessage();
        // 运营 banner（商品详情、个人中心）启动时取一次
        AppBannerManager.fetchBanner(mContext);
    }

    @Override
    public void fetchData(int toPage, boolean needPageLoading) {
        super.fetchData(toPage, needPageLoading);

        // The field is set only in getContentFragment, so it can still be null here.
        if (mHomeFragment != null) {
            mHomeFragment.forcePullToRefreshWithoutLoading();
        }
        if (toPage == 1) {
            UserMessageManager.getInstance().getUserMessage();
        }
    }

    /**
     * HomeFragment calls this after page one loads or any page fails, to stop the outer refresh
     * indicator.
     */
    public void finishSwipeRefresh() {

        swipe_refresh.finishRefresh();
    }

    @Override
    protected boolean needEyes() {
        return true;
    }

    @Override
    protected int getStatusBarModeColor() {
        return ContextCompat.getColor(this, R.color.colorStandard);
    }

    @Override
    protected Fragment getContentFragment() {
        // Each call replaces the stored fragment. The scroll listener must be set here, before the
        // fragment's initView, because that is the only place the fragment hands it to its list.
        mHomeFragment = new HomeFragment();

        mHomeFragment.setRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {

                    case RecyclerView.SCROLL_STATE_IDLE:
                        expandAppBarIfNeeded();
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return mHomeFragment;
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_home;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at t shows the toast and stores t; a second press at t+1500
            // exits the process, while one at t+2500 shows the toast again and stores the new
            // time.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                //如果两次按键时间间隔大于2秒，则不退出
                HmUtil.showToast("再按一次退出程序");
                //将系统当前的时间赋值给exitTime
                mExitTime = System.currentTimeMillis();

            } else {
                //否则退出程序
                System.exit(0);
            }
            // The back key is always consumed here, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
