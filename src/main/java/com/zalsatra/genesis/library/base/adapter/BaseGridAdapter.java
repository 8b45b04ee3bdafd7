package com.zalsatra.genesis.library.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

/**
 * vlayout section laid out as a two-column grid. A short last row keeps its cell width.
 */
public abstract class BaseGridAdapter<T> extends BaseVLayoutAdapter<T> {

    /**
     * The list's Context, known once the first row is created.
     */
    protected Context mContext;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper helper = new GridLayoutHelper(2);
        helper.setAutoExpand(false);
        return helper;
    }

    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return super.onCreateViewHolder(parent, viewType);
    }
}
