package com.zalsatra.genesis.library.base.controller.interfaces;

import android.content.Intent;
import android.view.View;

/**
 * The three setup steps of a screen: read the intent, name the layout, then set up its views.
 */
public interface IViewInit {

    /**
     * 布局id, 0 or less means no layout is inflated
     */
    int getInflateLayoutId();

    /**
     * 初始化view
     */
    void initView(View view);

    /**
     * 解析传递过来的意图
     */
    void parseIntent(Intent intent);
}
