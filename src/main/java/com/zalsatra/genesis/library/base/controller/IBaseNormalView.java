package com.zalsatra.genesis.library.base.controller;

import android.content.Context;

/**
 * Loading, network-error and empty-data toggles for one screen. Each show method has a matching
 * hide method.
 */
public interface IBaseNormalView {

    Context getContext();

    void showLoading();

    void hideLoading();

    void showNetError();

    void hideNetError();

    void showDataEmpty();

    void hideDateEmpty();
}
