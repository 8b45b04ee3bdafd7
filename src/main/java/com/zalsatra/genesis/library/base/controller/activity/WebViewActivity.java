/*
 * Shows one web page inside the app. jump packs a title and a URL into the intent. parseIntent
 * reads them before inflation and adds an http scheme when none appears, and initView sets the
 * toolbar title and loads the page. AdvancedWebView's start, finish and error callbacks drive the
 * base loading and network-error views, and the retry button reloads the same URL. API headers are
 * attached only when getHeadersFor allows.
 */
package com.zalsatra.genesis.library.base.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.zalsatra.genesis.library.base.R;
import com.zalsatra.genesis.library.base.constant.ApiConstant;
import com.zalsatra.genesis.library.base.manager.ApiHeaderManager;
import com.zalsatra.genesis.library.base.util.StringUtil;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity implements AdvancedWebView.Listener {
    private String mPageTitle;
    private String mLoadUrl;
    private AdvancedWebView mWebView;

    /**
     * parseIntent reads these two keys, so any other way of starting this screen must set the same
     * extras.
     */
    public static void jump(Context context, String pageTitle, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("home_express_page_title_flag", pageTitle);
        intent.putExtra("home_express_pojo_flag", url);
        context.startActivity(intent);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_base_webview;
    }

    /**
     * needLoading and needToolbar both return true, so the base class sets mLoadingView and
     * mToolbar, which initView and the page callbacks dereference.
     */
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
        // getExtras is dereferenced directly, so start this screen with the extras that
        // jump puts. A missing title becomes empty.
        mPageTitle = intent.getExtras().getString("home_express_page_title_flag", "");
        mLoadUrl = intent.getExtras().getString("home_express_pojo_flag");
        if (!TextUtils.isEmpty(mLoadUrl) && !mLoadUrl.contains("http:") && !mLoadUrl.contains("https:")) {
            mLoadUrl = "http://" + mLoadUrl;
        }
    }

    @Override
    public void initView(View view) {
        // The base initView runs first, so mToolbar is already set before it is dereferenced
        // below.
        super.initView(view);
        mToolbar.setMainTitle(mPageTitle);
        mToolbar.getRightImage().setVisibility(View.GONE);

        // Runs during onCreate after parseIntent, so mLoadUrl already has its scheme added.
        initWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        mWebView = findById(R.id.webview);
        mWebView.setListener(this, this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Exposes getHtmlObject's methods to page scripts under the name jsObj. Only methods
        // marked @JavascriptInterface can be called from JavaScript.
        mWebView.addJavascriptInterface(getHtmlObject(), "jsObj");
        // Headers are chosen per URL. When getHeadersFor returns an empty map, the page loads with
        // no extra headers.
        HashMap<String, String> headerMap = getHeadersFor(StringUtil.unNullStr(mLoadUrl));
        mWebView.loadUrl(StringUtil.unNullStr(mLoadUrl), headerMap);
    }

    /**
     * Attaches API headers only over https and only when the host equals the host of BASE_URL or
     * BASE_PUSH_URL, ignoring case. The port is not compared, and other URLs get an empty map.
     */
    private HashMap<String, String> getHeadersFor(String url) {
        // A URL with no host, such as an empty string, gives null here and falls through to the
        // empty map. A page served over https on the push host still gets headers.
        String host = Uri.parse(url).getHost();
        if (host != null && "https".equalsIgnoreCase(Uri.parse(url).getScheme())
                && (host.equalsIgnoreCase(Uri.parse(ApiConstant.BASE_URL).getHost())
                || host.equalsIgnoreCase(Uri.parse(ApiConstant.BASE_PUSH_URL).getHost()))) {
            return ApiHeaderManager.getInstance().getHeaderHashMap(mContext);
        }
        return new HashMap<>();
    }

    private Object getHtmlObject() {
        // Page scripts call these methods as jsObj members. Such calls arrive off the main thread,
        // which is why the two methods that touch mWebView post their work with runOnUiThread.
        return new Object() {
            @JavascriptInterface
            public String HtmlcallJava() {
                return "Html call Java";
            }

            @JavascriptInterface
            public String HtmlcallJava2(final String param) {
                return "Html call Java : " + param;
            }

            @JavascriptInterface
            public void JavacallHtml() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Calls a function that the loaded page must define, then shows a short
                        // toast.
                        mWebView.loadUrl("javascript: showFromHtml()");
                        Toast.makeText(mContext, "clickBtn", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @JavascriptInterface
            public void JavacallHtml2() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript: showFromHtml2('demo-writer blog')");
                        Toast.makeText(mContext, "clickBtn2", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Clears any earlier error first, so a reload after a failure shows only the loading view.
        hideNetError();
        showLoading();
    }

    @Override
    protected void onRetryBtnClicked() {
        super.onRetryBtnClicked();
        // Recomputes the headers the same way initWebView does, so a retry makes the same header
        // decision as the first load.
        HashMap<String, String> headerMap = getHeadersFor(StringUtil.unNullStr(mLoadUrl));
        mWebView.loadUrl(StringUtil.unNullStr(mLoadUrl), headerMap);
    }

    @Override
    public void onPageFinished(String url) {
        hideLoading();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Swaps the loading view for the error view. Its retry button calls onRetryBtnClicked to
        // reload the page.
        hideLoading();
        showNetError();
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {
    }
}
