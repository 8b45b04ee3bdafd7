/*
 * Serves a RecyclerView from a list the adapter owns: setDataList copies items in and refreshes
 * every row, while subclasses pick a layout per position and bind each item.
 */
package com.zalsatra.genesis.library.base.widget.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain RecyclerView adapter over one list: no headers, no footer. A row's view type is its
 * layout id from getInflateLayoutId(position).
 */
public abstract class SimpleBaseAdapter<T> extends RecyclerView.Adapter<DefaultViewHolder> {

    /**
     * Copying into this list means later changes to the caller's list are not seen; edits made
     * through getDataList need a notify call to show.
     */
    private final List<T> mDataList = new ArrayList<>();

    protected abstract void bind(DefaultViewHolder holder, T data, int position);

    protected abstract int getInflateLayoutId(int position);

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(List<T> dataList) {
        mDataList.clear();
        if (dataList != null) {
            // A null list leaves the adapter empty.
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getInflateLayoutId(position);
    }

    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id here; attachToRoot is false so RecyclerView attaches
        // the row itself.
        return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        bind(holder, mDataList.get(position), position);
    }
}
