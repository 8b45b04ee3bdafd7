/*
 * Shows a web page in a WebView under a titled toolbar, and lets the page start a share flow. jump
 * puts the title and URL into intent extras. parseIntent reads them back, and initView loads the
 * page with JavaScript enabled, a JS bridge and headers chosen by getHeaders. The WebView listener
 * callbacks switch the loading and network-error views, and retry reloads the same URL. A
 * WebShareEvent of type "1" fetches the user's orders, logging in first if needed. It keeps one
 * good from the result and opens a share board, and the board choice builds a share card from that
 * good.
 */
package com.zalsatra.genesis.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.LogUtils;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.event.WebShareEvent;
import com.zalsatra.genesis.library.base.callback.ICallback;
import com.zalsatra.genesis.library.base.config.AppConfig;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.ApiHeaderManager;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.navigator.Navigator;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.StringUtil;
import com.zalsatra.genesis.library.data.bean.order.OrderGood;
import com.zalsatra.genesis.library.data.bean.order.OrderWrap;
import com.zalsatra.genesis.library.data.order.OrderApiService;
import com.zalsatra.genesis.user.LoginActivity;
import com.zalsatra.genesis.util.AndroidJavaScript;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;

public class WebJsViewActivity extends BaseActivity implements AdvancedWebView.Listener {

    private String mPageTitle;
    private String mLoadUrl;
    private AdvancedWebView mWebView;

    /**
     * These two extra keys must match the ones read in parseIntent.
     */
    public static void jump(Context mContext, String keyTitle, String url) {
        Intent intent = new Intent(mContext, WebJsViewActivity.class);
        intent.putExtra("home_express_page_title_flag", keyTitle);
        intent.putExtra("home_express_pojo_flag", url);
        mContext.startActivity(intent);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    protected boolean needLoading() {
        return true;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing title falls back to an empty string, but the URL has no default and can be
        // null.
        mPageTitle = intent.getExtras().getString("home_express_page_title_flag", "");
        mLoadUrl = intent.getExtras().getString("home_express_pojo_flag");
        if (!TextUtils.isEmpty(mLoadUrl) && !mLoadUrl.contains("http:") && !mLoadUrl.contains("https:")) {
            mLoadUrl = "http://" + mLoadUrl;
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle(mPageTitle);
        mToolbar.getRightImage().setVisibility(View.GONE);
        initWebView();
    }

    private void initWebView() {
        mWebView = findById(R.id.webview);
        // The listener is registered before loadUrl, so the start, finish and error callbacks for
        // the first load reach this activity.
        mWebView.setListener(this, this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Page scripts reach the AndroidJavaScript object through the global name "jsCallOC".
        mWebView.addJavascriptInterface(new AndroidJavaScript(this), "jsCallOC");
        HashMap<String, String> headerMap = getHeaders();
        mWebView.loadUrl(StringUtil.unNullStr(mLoadUrl), headerMap);
    }

    /**
     * The API headers go only with an https page; a plain http page gets none.
     */
    private HashMap<String, String> getHeaders() {
        return "https".equalsIgnoreCase(Uri.parse(StringUtil.unNullStr(mLoadUrl)).getScheme())
                ? ApiHeaderManager.getInstance().getHeaderHashMap(mContext) : new HashMap<>();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Every page start clears the error view and shows loading. onPageFinished or onPageError
        // hides the loading view again.
        hideNetError();
        showLoading();
    }

    @Override
    protected void onRetryBtnClicked() {
        super.onRetryBtnClicked();
        // Headers are chosen again by the same scheme rule as the first load.
        HashMap<String, String> headerMap = getHeaders();
        mWebView.loadUrl(StringUtil.unNullStr(mLoadUrl), headerMap);
    }

    @Override
    public void onPageFinished(String url) {
        hideLoading();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        hideLoading();
        // The error view's retry button leads to onRetryBtnClicked, which reloads the page.
        showNetError();
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // Only WebShareEvent with type "1" is acted on here. Other events get only the base class
        // handling.
        if (event != null && event instanceof WebShareEvent) {
            WebShareEvent data = (WebShareEvent) event;
            if (data.type.equals("1")) {
                if (UserManager.isLoginIn()) {
                    getOrrderslist();
                } else {
                    // For a user who is not logged in, the callback given to the navigator runs
                    // the same order fetch.
                    Navigator.navigateNeedLogin(mContext, new ICallback() {
                        @Override
                        public void call() {
                            getOrrderslist();
                        }
                    }, LoginActivity.class);
                }
            }
        }
    }

    private void getOrrderslist() {
        ApiHelper.Builder builder = new ApiHelper.Builder();
        ApiHelper apiHelper = builder.context(mContext)
                .loadingType(LoadingType.NO_LOADING)
                .build();

        // Requests the current user's order list with the fixed arguments shown and the default
        // page size, without showing a loading view.
        apiHelper.fetch(ApiServiceFactory.create(OrderApiService.class).getOrderList(
                UserManager.getUserIdStr(), "", 4, 1, AppConfig.DEFAULT_PAGE_SIZE), "", new ApiHelper.OnFetchListener<OrderWrap>() {
            @Override
            public void onSuccess(OrderWrap data) {
                // Only the first good of the first order is kept. It is the source of every field
                // in the share cards, so share() runs only after orderGood is set.
                if (data.getResultList() != null && data.getResultList().size() > 0) {
                    orderGood = data.getResultList().get(0).getOrderGoods().get(0);
                    share();
                } else {
                    HmUtil.showToast("当前用户尚无可分享的订单");
                }
            }

            // A failed fetch shows nothing and opens no share board.
            @Override
            public void onError(HttpError error) {
            }
        });
    }

    /**
     * Shared between the order fetch and the board listener. It stays null until a fetch returns
     * at least one order.
     */
    private OrderGood orderGood;

    private void share() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("分享返现");
        // The board offers only the WEIXIN and WEIXIN_CIRCLE platforms. The user's choice arrives
        // in shareBoardlistener.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(shareBoardlistener).open(config);
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // WEIXIN gets a mini-program card. Any other platform, which here can only be
            // WEIXIN_CIRCLE, gets a web link card with the same image, title and description.
            if (share_media != null) {
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    UMMin umMin = new UMMin("https://m.shop.example/app/download");
                    UMImage image = new UMImage(mContext, orderGood.getUrl());
                    // 小程序消息封面图片
                    umMin.setThumb(image);
                    // 小程序消息title
                    umMin.setTitle(orderGood.getGoodsName());
                    // 小程序消息描述
                    umMin.setDescription(orderGood.getGoodsName());
                    // 小程序页面路径
                    String time = HmUtil.formatTime("", System.currentTimeMillis());
                    // The path carries the goods id, the sharing user's id, the share time and the
                    // app id as query parameters. Example: goods 12 shared by user 7 gives
                    // "pages/goods/detail/detail?id=12&share_user_id=7&share_time=…&app_id=…".
                    String shaerpath = "pages/goods/detail/detail?id=" + orderGood.getGoodsId() + "&share_user_id="
                            + UserManager.getUserIdStr() + "&share_time=" + time + "&app_id=" + "YOUR_WECHAT_APP_ID";
                    LogUtils.e("分享路径：" + shaerpath);
                    umMin.setPath(shaerpath);
                    // 小程序原始id,在微信平台查询
                    umMin.setUserName("YOUR_MINI_PROGRAM_ID");
                    // The outcome is reported through shareListener, which shows a toast on
                    // success or on error.
                    new ShareAction(WebJsViewActivity.this).withMedia(umMin)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .share();
                } else {
                    UMImage image = new UMImage(mContext, orderGood.getUrl());
                    UMWeb web = new UMWeb("https://m.shop.example/app/download");
                    web.setThumb(image);
                    web.setTitle(orderGood.getGoodsName());
                    web.setDescription(orderGood.getGoodsName());
                    new ShareAction(WebJsViewActivity.this).withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .share();
                }
            }
        }
    };

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            HmUtil.showToast("分享成功");
        }

        // The error toast adds the throwable's message to a fixed prefix. onStart and onCancel do
        // nothing.
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            HmUtil.showToast("分享失败信息" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };
}
