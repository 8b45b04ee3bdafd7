package com.zalsatra.genesis.library.base.controller;

import android.content.Context;

public abstract class IBaseNormalViewDefaults {
    /**
     * The default always yields null. Implementers that need a Context must return their own.
     */
    public static Context getContext(IBaseNormalView thisObj) {
        return null;
    }
}
