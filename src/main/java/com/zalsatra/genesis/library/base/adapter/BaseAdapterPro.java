package com.zalsatra.genesis.library.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with header views above the data rows and a load-more footer below them.
 * Adapter positions count the headers: row i of the data sits at position headerCount + i.
 * A data row's view type is its layout id from getInflateLayoutId(dataIndex).
 */
public abstract class BaseAdapterPro<T> extends RecyclerView.Adapter<DefaultViewHolder> {

    /**
     * Header types count up from here; layout ids (0x7f...) never fall in this range.
     */
    private static final int TYPE_HEADER_BASE = 10000;
    private static final int TYPE_LOAD_MORE_FOOTER = 9999;

    private final List<T> mDataList = new ArrayList<>();
    private final List<View> mHeaderViews = new ArrayList<>();
    /**
     * Each header gets a type of its own when added, so a replaced header is never bound to the
     * holder of the one it replaced.
     */
    private final List<Integer> mHeaderTypes = new ArrayList<>();
    private int mNextHeaderType = TYPE_HEADER_BASE;
    private boolean mLoadMoreShowing;

    protected abstract void bind(DefaultViewHolder holder, T data, int position);

    /**
     * @param position index in the data list (headers not counted)
     */
    protected abstract int getInflateLayoutId(int position);

    /**
     * true keeps the load-more footer hidden even while a next page loads.
     */
    protected boolean needHideLoadMoreFooter() {
        return false;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public T getData(int position) {
        return mDataList.get(position);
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
        int start = mHeaderViews.size() + mDataList.size();
        mDataList.addAll(dataList);
        notifyItemRangeInserted(start, dataList.size());
    }

    public void addHeaderView(View headerView) {
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(headerView);
        mHeaderTypes.add(mNextHeaderType++);
        notifyDataSetChanged();
    }

    public void removeHeadView(View headerView) {
        int index = mHeaderViews.indexOf(headerView);
        if (index >= 0) {
            mHeaderViews.remove(index);
            mHeaderTypes.remove(index);
            notifyDataSetChanged();
        }
    }

    public void showLoadMore() {
        if (!mLoadMoreShowing && !needHideLoadMoreFooter()) {
            mLoadMoreShowing = true;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void hideLoadMore() {
        if (mLoadMoreShowing) {
            mLoadMoreShowing = false;
            notifyItemRemoved(getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mDataList.size() + (mLoadMoreShowing ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return mHeaderTypes.get(position);
        }
        int dataIndex = position - mHeaderViews.size();
        if (dataIndex >= mDataList.size()) {
            return TYPE_LOAD_MORE_FOOTER;
        }
        return getInflateLayoutId(dataIndex);
    }

    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int headerIndex = mHeaderTypes.indexOf(viewType);
        if (headerIndex >= 0) {
            return new DefaultViewHolder(mHeaderViews.get(headerIndex));
        }
        if (viewType == TYPE_LOAD_MORE_FOOTER) {
            return new DefaultViewHolder(createLoadMoreFooter(parent.getContext()));
        }
        return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    /**
     * Data rows get the adapter position, so with one header the first row is bound at 1.
     */
    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        int dataIndex = position - mHeaderViews.size();
        if (dataIndex >= 0 && dataIndex < mDataList.size()) {
            bind(holder, mDataList.get(dataIndex), position);
        }
    }

    /**
     * The footer row: a small spinner and "加载中...", centred. Also used by the vlayout lists.
     */
    public static View createLoadMoreFooter(Context context) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, padding, 0, padding);
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView tip = new TextView(context);
        tip.setText("加载中...");
        tip.setPadding(padding / 2, 0, 0, 0);
        footer.addView(tip);
        return footer;
    }
}
