package com.zalsatra.genesis.library.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of the single list_common_load_empty_item row in CommonLoadingView. Nothing is bound.
 */
public class BaseCommonLoadEmptyViewHolder extends RecyclerView.ViewHolder {

    public BaseCommonLoadEmptyViewHolder(View itemView) {
        super(itemView);
    }
}
