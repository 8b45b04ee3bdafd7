package com.zalsatra.genesis.library.base.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalsatra.genesis.library.base.callback.ICallback;
import com.zalsatra.genesis.library.base.manager.UserManager;

/**
 * 页面跳转。Entries that need a user run their callback at once when logged in; otherwise the
 * callback waits until the login screen reports success through callAfterLogin.
 */
public class Navigator {

    public static final Navigator DEFAULT = new Navigator();

    /**
     * Only the latest waiting callback is kept; a new gated entry replaces it.
     */
    private static ICallback sAfterLoginCallback;

    public void navigate(Context context, Class<? extends Activity> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    public static void navigateNeedLogin(Context context, ICallback callback, Class<? extends Activity> loginActivity) {
        if (UserManager.isLoginIn(context)) {
            callback.call();
        } else {
            sAfterLoginCallback = callback;
            DEFAULT.navigate(context, loginActivity);
        }
    }

    /**
     * 登录成功后调用: runs the waiting callback once and forgets it.
     */
    public void callAfterLogin() {
        ICallback callback = sAfterLoginCallback;
        sAfterLoginCallback = null;
        if (callback != null) {
            callback.call();
        }
    }
}
