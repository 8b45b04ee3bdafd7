/*
 * Builder fixes the context, loading type, cache policy, cache time and tip for one ApiHelper.
 * fetch wraps the request twice, first with the token retry and then with the cache policy, and
 * runs it on the io thread. Each value reaches the listener on the main thread. onNext sends a
 * BaseBeanWrap whose request failed to onError, and sends everything else to onSuccess. The dialog
 * closes on completion or on error.
 */
package com.zalsatra.genesis.library.base.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.cache.CachePloy;
import com.zalsatra.genesis.library.base.config.AppConfig;
import com.zalsatra.genesis.library.base.manager.ACacheManager;
import com.zalsatra.genesis.library.base.manager.DiskCacheManager;
import com.zalsatra.genesis.library.base.manager.TokenManager;
import com.zalsatra.genesis.library.base.widget.view.dialog.AnimationLoadingDialog;

import java.io.IOException;
import java.io.Serializable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * 描述:接口请求助手。请求在 io 线程执行，结果回到主线程；按 LoadingType 显示加载框，按 CachePloy
 * 用 DiskCacheManager 缓存（key 为 fetch 的 cacheKey，保存 cacheTime 秒）。
 * 网络/HTTP 错误与 flag 不为 "1" 的返回都交给 onError；token 过期时清除并重新获取 token，再请求一次。
 */
public class ApiHelper<T> {

    /**
     * 重新获取 token 时最多等待的时间
     */
    private static final long TOKEN_WAIT_MS = 10 * 1000;

    private final Context mContext;
    private final LoadingType mLoadingType;
    private final CachePloy mCachePloy;
    private final int mCacheTime;
    private final String mLoadingTip;

    private ApiHelper(Builder<T> builder) {
        mContext = builder.context;
        mLoadingType = builder.loadingType;
        mCachePloy = builder.cachePloy;
        mCacheTime = builder.cacheTime;
        mLoadingTip = builder.loadingTip;
    }

    /**
     * @param cacheKey 缓存 key，为空时不用缓存
     */
    public void fetch(Observable<T> observable, String cacheKey, OnFetchListener<T> listener) {
        // May be null, for NO_LOADING, a missing context or a finishing Activity; dismissLoading
        // accepts null.
        final Dialog loadingDialog = showLoading();
        // The token retry sits inside the cache layer, so the retried response is the one that
        // gets saved. A value read from the cache never goes through the retry.
        withCachePloy(withTokenRenew(observable), cacheKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T data) {
                        // Under CACHE_FIRST_THEN_UPDATE this can run twice: once for the cached
                        // value and once for the network value. The listener then gets two calls.
                        if (data instanceof BaseBeanWrap && !((BaseBeanWrap) data).isRequestSuccess()) {
                            listener.onError(new HttpError(((BaseBeanWrap) data).getReason(), data));
                        } else {
                            listener.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissed here as well as in onComplete, because a stream that ends in
                        // error never completes.
                        dismissLoading(loadingDialog);
                        listener.onError(new HttpError(getErrorMessage(e), e));
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading(loadingDialog);
                    }
                });
    }

    /**
     * 返回 token 过期时：清除 token，重新获取，再请求一次（第二次的结果原样交出）
     */
    private Observable<T> withTokenRenew(Observable<T> request) {
        // At most one retry: the second response is passed on as it is, even if the token has
        // expired again. The request runs again whether renewToken returned true or false.
        return request.flatMap(data -> {
            if (data instanceof BaseBeanWrap && ((BaseBeanWrap) data).isTokenExpired()) {
                return Observable.fromCallable(ApiHelper::renewToken).flatMap(ok -> request);
            }
            return Observable.just(data);
        });
    }

    /**
     * TokenManager 异步获取 token 并存入缓存，这里在 io 线程等到它存好（最多 TOKEN_WAIT_MS）
     */
    private static boolean renewToken() throws InterruptedException {
        // The old token is cleared first, so the polling loop below can't find it and return at
        // once.
        TokenManager.clearInvalidToken();
        TokenManager.getTokenFromCloud();
        long deadline = System.currentTimeMillis() + TOKEN_WAIT_MS;
        // Blocks the io thread, checking every 100 ms; with the 10 s limit that is about 100
        // checks before it gives up.
        while (TextUtils.isEmpty(ACacheManager.<String>getCacheSync(TokenManager.ACCESS_TOKEN_CACHE_KEY))) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            Thread.sleep(100);
        }
        return true;
    }

    private Observable<T> withCachePloy(Observable<T> network, String cacheKey) {
        // A null or empty key means the network alone; BasePageListFragment passes null for every
        // page after the first.
        if (mCachePloy == CachePloy.NONE_CACHE || TextUtils.isEmpty(cacheKey)) {
            return network;
        }
        // 缓存流只取一个值，没有缓存时直接完成
        Observable<T> cache = DiskCacheManager.getInstance().<T>buildDiskCacheObservable(cacheKey).take(1);
        // Each network value is saved before it reaches the subscriber; saveCache decides whether
        // it is kept.
        Observable<T> networkAndSave = network.doOnNext(data -> saveCache(cacheKey, data));
        switch (mCachePloy) {
            case CACHE_FIRST:
                // 网络失败时才用缓存，没有缓存则仍是原错误
                return networkAndSave.onErrorResumeNext((Throwable e) -> cache.switchIfEmpty(Observable.<T>error(e)));
            case CACHE_FIRST_THEN_UPDATE:
                // Emits the cached value first if there is one, then the network value. A network
                // error after a cached value still ends in onError.
                return Observable.concat(cache, networkAndSave);
            case CACHE_STATIC:
                // 有缓存就只用缓存，没有才请求并缓存
                return cache.switchIfEmpty(networkAndSave);
            // Skips reading the cache but still writes each successful response to it.
            case FORCE_UPDAE:
            default:
                return networkAndSave;
        }
    }

    /**
     * 只缓存成功的返回
     */
    private void saveCache(String cacheKey, T data) {
        // Only Serializable values can go to DiskCacheManager. Failed responses are skipped, so a
        // later cache read can't replay them.
        if (!(data instanceof Serializable)
                || (data instanceof BaseBeanWrap && !((BaseBeanWrap) data).isRequestSuccess())) {
            return;
        }
        // With cacheTime 0, the Builder default, or any negative value, the entry is kept with no
        // expiry; cacheTime(600) keeps it for 600 seconds.
        if (mCacheTime > 0) {
            DiskCacheManager.getInstance().put(cacheKey, (Serializable) data, mCacheTime);
        } else {
            DiskCacheManager.getInstance().put(cacheKey, (Serializable) data);
        }
    }

    private static String getErrorMessage(Throwable e) {
        // A 500 response yields a message that ends in "(500)".
        if (e instanceof HttpException) {
            return "服务器异常(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return "请求失败";
    }

    private Dialog showLoading() {
        if (mLoadingType == LoadingType.NO_LOADING || mContext == null
                || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            return null;
        }
        AnimationLoadingDialog dialog = new AnimationLoadingDialog(mContext);
        // Only DIALOG_LOADING sets a tip; IOS_LOADING_TYPE shows the same dialog with no tip.
        if (mLoadingType == LoadingType.DIALOG_LOADING) {
            dialog.setTip(TextUtils.isEmpty(mLoadingTip) ? AppConfig.DEFAULT_LOADING_TIP : mLoadingTip);
        }
        dialog.show();
        return dialog;
    }

    private static void dismissLoading(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnFetchListener<T> {
        void onSuccess(T data);

        /**
         * Does nothing by default, so a listener that only implements onSuccess ignores failures.
         */
        default void onError(HttpError httpError) {
        }
    }

    public static class Builder<T> {
        private Context context;
        private LoadingType loadingType = LoadingType.NO_LOADING;
        private CachePloy cachePloy = CachePloy.NONE_CACHE;
        private int cacheTime;
        private String loadingTip;

        /**
         * 显示加载框需要 context，没有时不显示
         */
        public Builder<T> context(Context context) {
            this.context = context;
            return this;
        }

        public Builder<T> loadingType(LoadingType loadingType) {
            this.loadingType = loadingType;
            return this;
        }

        public Builder<T> cachePloy(CachePloy cachePloy) {
            this.cachePloy = cachePloy;
            return this;
        }

        /**
         * @param seconds 缓存保存时间，单位秒；不设则一直有效
         */
        public Builder<T> cacheTime(int seconds) {
            this.cacheTime = seconds;
            return this;
        }

        public Builder<T> loadingTip(String loadingTip) {
            this.loadingTip = loadingTip;
            return this;
        }

        public ApiHelper<T> build() {
            return new ApiHelper<>(this);
        }
    }
}
