package com.zalsatra.genesis.library.base.http;

/**
 * 请求时的加载提示
 */
public enum LoadingType {
    /**
     * 不显示加载框
     */
    NO_LOADING,
    /**
     * 带提示文字（loadingTip）的加载对话框
     */
    DIALOG_LOADING,
    /**
     * iOS 风格的加载框：只有动画，没有提示文字
     */
    IOS_LOADING_TYPE
}
