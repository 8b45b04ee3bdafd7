/*
 * Single-method callback with no arguments and no result, usable as a lambda.
 */
package com.zalsatra.genesis.library.base.callback;

public interface ICallback {
    /**
     * 回调
     */
    void call();
}
