package com.zalsatra.genesis.library.base.widget.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies TagFlowLayout with one view per item and hears which tags get selected and unselected.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Called after the tag at position became selected; view is the adapter's view of it.
     */
    public void onSelected(int position, View view) {
    }

    /**
     * Called after the tag at position was unselected.
     */
    public void unSelected(int position, View view) {
    }
}
