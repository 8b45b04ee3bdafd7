/*
 * Base screen for the app. onCreate runs a fixed sequence: swipe-back setup before super.onCreate,
 * fullscreen flags or a status bar theme, intent parsing, layout inflation, initView, status bar
 * colour, EventBus registration, and finally initFetch. Subclasses customize the screen by
 * overriding hooks such as getInflateLayoutId, parseIntent, needToolbar, needLoading,
 * getContentFragment, initFetch and onRetryBtnClicked, rather than onCreate. The loading, error
 * and empty methods forward to the CommonLoadingView found in the layout. Both the back key and a
 * finished swipe are routed through BGASwipeBackHelper.
 */
package com.zalsatra.genesis.library.base.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.githang.statusbar.StatusBarCompat;
import com.zalsatra.genesis.library.base.R;
import com.zalsatra.genesis.library.base.controller.interfaces.IBaseView;
import com.zalsatra.genesis.library.base.controller.interfaces.IBaseViewDefaults;
import com.zalsatra.genesis.library.base.controller.interfaces.IViewInit;
import com.zalsatra.genesis.library.base.navigator.Navigator;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.base.widget.view.CommonLoadingView;
import com.zalsatra.genesis.library.base.widget.view.SimpleToolbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity implements IViewInit, IBaseView, BGASwipeBackHelper.Delegate {
    /**
     * Created in initSwipeBackFinish as the first step of onCreate. onBackPressed and
     * onSwipeBackLayoutExecuted dereference it, so it must not be reset to null.
     */
    protected BGASwipeBackHelper mSwipeBackHelper;
    /**
     * Set to Navigator.DEFAULT in onCreate, before parseIntent and initView run.
     */
    protected Navigator mNavigator;
    /**
     * Stays null unless needLoading returns true, and each loading, error and empty method checks
     * it for null before use.
     */
    protected CommonLoadingView mLoadingView;
    protected View mRetryButton;
    /**
     * Points at this activity and is assigned in onCreate before parseIntent, so it is still null
     * in anything that runs earlier, such as initSwipeBackFinish or needHideStatusBar.
     */
    protected Context mContext;
    /**
     * Set by initToolbar only when needToolbar returns true; otherwise it stays null.
     */
    protected SimpleToolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Builds mSwipeBackHelper ahead of every other step, so onBackPressed and the swipe
        // callbacks never see it unset.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView below, and the theme in the else
        // branch must also be set before inflation to apply to the views.
        if (needHideStatusBar()) {
            Window window = getWindow();
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setTheme(R.style.AppTheme_StatusBarWhite_NoActionBar);
        }
        mNavigator = Navigator.DEFAULT;
        mContext = this;
        // 预处理意图参数
        parseIntent(getIntent());
        // A layout id of 0 or less skips setContentView, which leaves initView with no views to
        // find.
        if (getInflateLayoutId() > 0) {
            setContentView(getInflateLayoutId());
        }
        // Passes null because this class finds its views through findViewById rather than through
        // a passed root view.
        initView(null);
        // 初始化状态栏颜色
        setupStatusBar();
        // Registers after the views exist. onDestroy unregisters, so the two calls must stay
        // paired.
        EventBus.getDefault().register(this);
        // Last step, so a subclass fetching data here can already use its views, the loading view
        // and the parsed intent values.
        initFetch();
    }

    /**
     * 子类可复写该方法，在这个方法里面进行数据获取请求
     */
    protected void initFetch() {
        // 子类复写
    }

    /**
     * Reads mContext, so it can only be called after onCreate has assigned that field.
     * setupStatusBar resolves the same colour on its own instead of calling it.
     */
    protected int getStatusBarModeColor() {
        return ContextCompat.getColor(mContext, R.color.colorStandard);
    }

    protected void setupStatusBar() {
        // Called after inflation in onCreate. Override it to give a screen a different status bar
        // colour.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorStandard), false);
    }

    /**
     * 是否支持滑动返回。这里在父类中默认返回 true 来支持滑动返回，如果某个界面不想支持滑动返回则重写该方法返回 false 即可
     */
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * 正在滑动返回
     *
     * @param slideOffset 从 0 到 1
     */
    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    /**
     * 没达到滑动返回的阈值，取消滑动返回动作，回到默认状态
     */
    @Override
    public void onSwipeBackLayoutCancel() {

    }

    /**
     * 滑动返回执行完毕，销毁当前界面
     */
    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called once a drag has passed the threshold set in initSwipeBackFinish; the helper then
        // closes this screen.
        mSwipeBackHelper.swipeBackward();
    }

    /**
     * 如果需要自定义在哪些activity中支持滑动，请这样做
     */
    protected boolean enableSwipeBack() {
        // the default value is set to be " false "
        return false;
    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (!mSwipeBackHelper.isSliding()) {
            mSwipeBackHelper.backward();
        }
    }

    /**
     * Returning true selects the fullscreen path in onCreate and skips the status bar theme.
     */
    protected boolean needHideStatusBar() {
        return false;
    }

    protected boolean needEyes() {
        //暂时默认需要护眼模式
        return true;
    }


    /**
     * 解析传递过来的意图，子类可实现该方法在里面提取传递过来的参数
     *
     * @param intent intent
     */
    @Override
    public void parseIntent(Intent intent) {
        // 子类覆写
    }

    @Override
    public int getInflateLayoutId() {
        // A subclass layout must keep R.id.content when getContentFragment returns a fragment, and
        // must keep R.id.common_loading_view when needLoading returns true.
        return R.layout.activity_base_default;
    }

    /**
     * With a release threshold of 0.3, letting go past a slide offset of 0.3 finishes the swipe,
     * for example past 324 px on a 1080 px wide screen. A shorter drag ends in
     * onSwipeBackLayoutCancel.
     */
    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        // 设置滑动返回是否可用。默认值为 true
        mSwipeBackHelper.setSwipeBackEnable(true);
        // 设置是否仅仅跟踪左侧边缘的滑动返回。默认值为 true
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式。默认值为 true
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id。默认值为 R.drawable.bga_sbl_shadow
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        // 设置是否显示滑动返回的阴影效果。默认值为 true
        mSwipeBackHelper.setIsNeedShowShadow(true);
        // 设置阴影区域的透明度是否根据滑动的距离渐变。默认值为 true
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值，默认值为 0.3f
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        // 设置底部导航条是否悬浮在内容上，默认值为 false
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    @Override
    public void initView(View view) {
        // commitAllowingStateLoss does not throw if the state was already saved, but the
        // replacement may be lost when the activity is restored.
        Fragment contentFragment = getContentFragment();
        if (contentFragment != null) getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, contentFragment).commitAllowingStateLoss();
        if (needToolbar()) {
            initToolbar();
        } else {
            // Layouts without R.id.tool_bar are accepted; the toolbar view is hidden only when it
            // exists.
            if (findViewById(R.id.tool_bar) != null)
                findViewById(R.id.tool_bar).setVisibility(View.GONE);
        }
        if (needLoading()) {
            initLoading();
        }
    }

    /**
     * Unlike initView, this uses commit, which throws IllegalStateException if called after
     * onSaveInstanceState. A null fragment is ignored.
     */
    protected void forceReplaceFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.content, fragment);
            transaction.commit();
        }
    }

    @SuppressWarnings("unchecked")

    public <T> T findById(int id) {
        // Unchecked cast: the caller's target type fixes T, so a wrong type fails with
        // ClassCastException at the caller's assignment, not here.
        return (T) super.findViewById(id);
    }

    private void initLoading() {
        // Both R.id.common_loading_view and its R.id.btn_retry child must exist when needLoading
        // is true, because both are dereferenced here.
        mLoadingView = findById(R.id.common_loading_view);
        mRetryButton = mLoadingView.findViewById(R.id.btn_retry);
        mRetryButton.setOnClickListener(v -> {
            // Hides the error view before the subclass retry hook runs, so the hook can show
            // loading or the error view again.
            hideNetError();
            onRetryBtnClicked();
        });
    }

    /**
     * Empty by default; WebViewActivity reloads its URL here.
     */
    protected void onRetryBtnClicked() {

    }

    /**
     * 初始化toolbar
     */
    protected void initToolbar() {
        mToolbar = findById(R.id.tool_bar);
        if (mToolbar != null) {
            // The left icon closes the screen through finishSelf, so overriding finishSelf also
            // changes this button.
            mToolbar.setLeftImageClick(v -> finishSelf());
        }
    }

    /**
     * 是否需要标题
     *
     * @return 是否
     */
    protected boolean needToolbar() {
        return false;
    }

    /**
     * 是否需要加载框
     */
    protected boolean needLoading() {
        return false;
    }

    @Override
    public void hideLoading() {
        // Like the other loading, error and empty methods, this is a no-op when needLoading
        // returned false, because mLoadingView is then null.
        if (mLoadingView != null) {
            mLoadingView.hideLoading();
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.showLoading();
        }
    }

    @Override
    public void showNetError() {
        if (mLoadingView != null) {
            mLoadingView.showNetworkError();
        }
    }

    @Override
    public void hideNetError() {
        if (mLoadingView != null) {
            mLoadingView.hideNetworkError();
        }
    }

    @Override
    public void showDataEmpty() {
        if (mLoadingView != null) {
            mLoadingView.showDataEmpty();
        }
    }

    @Override
    public void hideDataEmpty() {
        if (mLoadingView != null) {
            mLoadingView.hideDataEmpty();
        }
    }

    protected Fragment getContentFragment() {
        // Null means initView adds no fragment, and R.id.content keeps whatever the inflated
        // layout put there.
        return null;
    }

    @Override
    public void fetchData(int toPage, boolean needPageLoading) {

    }

    protected void showLeftCloseButton() {
        // Does nothing when the layout lacks R.id.img_left; otherwise it shows the image and makes
        // a click close the screen.
        ImageView img_close = findById(R.id.img_left);
        if (img_close != null) {
            img_close.setVisibility(View.VISIBLE);
            RxViewUtil.setClick(img_close, view -> finishSelf());
        }
    }

    /**
     * Shared exit for the toolbar icon and the close button. Override it to run work before or
     * instead of finish.
     */
    protected void finishSelf() {
        finish();
    }

    @Subscribe
    public void onEvent(Object object) {

    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in onCreate. Without it, EventBus would keep
        // a reference to the destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Context getContext() {
        return IBaseViewDefaults.getContext(this);
    }
}
