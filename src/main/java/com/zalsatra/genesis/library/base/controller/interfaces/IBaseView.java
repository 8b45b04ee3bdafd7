package com.zalsatra.genesis.library.base.controller.interfaces;

import android.content.Context;

/**
 * Loading, network-error and empty-data toggles for one screen. Each show method has a matching
 * hide method.
 */
public interface IBaseView {

    Context getContext();

    void showLoading();

    void hideLoading();

    void showNetError();

    void hideNetError();

    void showDataEmpty();

    void hideDataEmpty();

    /**
     * Loads the given page; needPageLoading asks for the loading view while it runs.
     */
    void fetchData(int toPage, boolean needPageLoading);
}
