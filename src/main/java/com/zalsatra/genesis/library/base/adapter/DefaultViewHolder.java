package com.zalsatra.genesis.library.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.genesis.library.base.util.GlideUtil;

/**
 * ViewHolder shared by the base adapters. Looked-up views are cached per id; the setters return
 * the holder so calls can be chained.
 */
public class DefaultViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View findView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * Same as findView, cast to the type the caller assigns it to.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) findView(viewId);
    }

    public DefaultViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public DefaultViewHolder setVisiable(int viewId, int visibility) {
        findView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * Click on the whole row.
     */
    public DefaultViewHolder setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }

    public DefaultViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    public DefaultViewHolder loadImageRound(int viewId, String url, int placeholderResId) {
        ImageView imageView = getView(viewId);
        GlideUtil.loadImageWithRound(imageView, url, placeholderResId);
        return this;
    }

    /**
     * Loads at the image's own size. GlideUtil has no placeholder form for this, so
     * placeholderResId is not used.
     */
    public DefaultViewHolder loadImageWithActualSize(int viewId, String url, int placeholderResId) {
        ImageView imageView = getView(viewId);
        GlideUtil.loadImageWithActualSize(imageView, url);
        return this;
    }
}
