/*
 * Turns a view's clicks into an Observable and passes only the first click of each 500 ms window
 * to the listener.
 */
package com.zalsatra.genesis.library.base.util;

import android.view.View;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * 点击防抖：一次点击后 CLICK_INTERVAL_MS 内的再次点击被忽略
 */
public class RxViewUtil {

    private static final long CLICK_INTERVAL_MS = 500;

    public static void setClick(View view, View.OnClickListener listener) {
        // Setting the listener inside create replaces any click listener already on the view.
        Observable.<View>create(emitter -> view.setOnClickListener(emitter::onNext))
                .throttleFirst(CLICK_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .subscribe(listener::onClick);
    }
}
