package com.zalsatra.genesis.library.base;

import android.app.Application;
import android.content.Context;

/**
 * Application class. Keeps the one instance so that managers without a Context can reach it.
 */
public class BaseApp extends Application {

    private static BaseApp sApp;

    public static BaseApp getApp() {
        return sApp;
    }

    public static Context getAppContext() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
    }
}
