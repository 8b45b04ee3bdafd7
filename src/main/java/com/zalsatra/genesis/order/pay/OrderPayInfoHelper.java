/*
 * Polls the server for an order's payment status while a loading dialog is shown, and stops once a
 * query succeeds. queryOrderPayInfo shows the dialog and starts an RxJava interval, and each tick
 * sends one getPayInfo request. Failures are ignored, so the next tick simply retries. The first
 * success dismisses the dialog, runs the caller's callback and disposes the interval. The
 * disposable field is shared by the subscription, the success handler and tryStopInterval, which a
 * caller can also use to stop polling early.
 */
package com.zalsatra.genesis.order.pay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.callback.ICallback;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.widget.view.dialog.AnimationLoadingDialog;
import com.zalsatra.genesis.library.data.order.OrderApiService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class OrderPayInfoHelper {

    /**
     * Subscription of the current polling interval. onSubscribe sets it, and the success handler
     * checks it to drop late answers.
     */
    Disposable disposable;

    private AnimationLoadingDialog mSweetAlertDialog;

    OrderPayInfoHelper(Context context) {
        mSweetAlertDialog = new AnimationLoadingDialog(context);
        // A ColorDrawable of color 0 is fully transparent, so only the inflated layout shows
        // around the tip.
        mSweetAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mSweetAlertDialog.setTip("支付确认中...");
        mSweetAlertDialog.setView(LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog_layout, null));
    }

    /**
     * Synchronized and guarded, so repeated calls from the success handler or from outside dispose
     * at most once. It stops polling but does not dismiss the dialog.
     */
    synchronized void tryStopInterval() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    void queryOrderPayInfo(final int orderId, final ICallback afterCheck) {
        mSweetAlertDialog.show();
        Observable
                .interval(2, 3, TimeUnit.SECONDS)
                .doOnNext(aLong -> {
                    // Each tick starts a fresh request without waiting for earlier ones, so
                    // several may be in flight at once.
                    Observable<BaseBeanWrap> observable = ApiServiceFactory.create(OrderApiService.class).getPayInfo(orderId);
                    new ApiHelper.Builder().build()
                            .fetch(observable, "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                                @Override
                                public void onSuccess(BaseBeanWrap data) {
                                    // Polls still in flight when one succeeded answer after it.
                                    if (disposable.isDisposed()) {
                                        return;
                                    }
                                    mSweetAlertDialog.dismiss();
                                    if (afterCheck != null) {
                                        afterCheck.call();
                                    }
                                    tryStopInterval();
                                }

                                @Override
                                public void onError(HttpError httpError) {
                                }
                            });

                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs during subscribe, before the first tick, so disposable
                        // is set by the time any success handler reads it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
