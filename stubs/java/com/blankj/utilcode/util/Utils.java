// Stand-in for AndroidUtilCode (com.blankj.utilcode): the application context the utils use.
package com.blankj.utilcode.util;

import android.app.Application;

final class Utils {

    private static Application sApp;

    private Utils() {
    }

    /**
     * The running app's Application, asked once from ActivityThread (the app never calls an init).
     */
    static Application getApp() {
        if (sApp == null) {
            try {
                sApp = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no running Application", e);
            }
        }
        return sApp;
    }
}
