/*
 * Paired show and hide calls for a view's loading, empty-data and network-error states.
 */
package com.zalsatra.genesis.library.base.widget.view.interfaces;

public interface ILoadingView {
    void showLoading();

    void hideLoading();

    void showDataEmpty();

    void hideDataEmpty();

    void showNetworkError();

    void hideNetworkError();
}
