/*
 * Static helper that IBaseView implementers such as BaseActivity call to answer getContext.
 */
package com.zalsatra.genesis.library.base.controller.interfaces;

import android.content.Context;

public abstract class IBaseViewDefaults {
    public static Context getContext(IBaseView view) {
        return null;
    }
}
