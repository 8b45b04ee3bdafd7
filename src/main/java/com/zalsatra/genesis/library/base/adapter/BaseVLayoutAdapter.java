package com.zalsatra.genesis.library.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a vlayout list, laid out as a single column. Subclasses return a layout id from
 * getItemViewType; that layout is inflated for the row, so the DelegateAdapter holding these
 * sections must be built with consistent item types.
 */
public abstract class BaseVLayoutAdapter<T> extends DelegateAdapter.Adapter<DefaultViewHolder> {

    private final List<T> mDataList = new ArrayList<>();

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    /**
     * Binds nothing; sections whose layout needs no data keep this.
     */
    protected void bind(DefaultViewHolder holder, T data, int position) {
    }

    public void add(T data) {
        mDataList.add(data);
        notifyItemInserted(mDataList.size() - 1);
    }

    public void setDataList(List<T> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after the rows already shown.
     */
    public void addDataList(List<T> dataList) {
        int start = mDataList.size();
        mDataList.addAll(dataList);
        notifyItemRangeInserted(start, dataList.size());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        bind(holder, mDataList.get(position), position);
    }
}
