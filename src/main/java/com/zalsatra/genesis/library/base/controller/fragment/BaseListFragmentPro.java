package com.zalsatra.genesis.library.base.controller.fragment;

import android.support.v7.widget.RecyclerView;

import com.zalsatra.genesis.library.base.adapter.BaseAdapterPro;
import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;

import java.util.List;

/**
 * Paged list on a BaseAdapterPro: header views from the subclass, then the rows, then the
 * adapter's load-more footer while a next page loads.
 *
 * @param <T> item type
 * @param <W> one page as the server sends it
 * @param <A> the adapter getMainContentAdapter returns
 */
public abstract class BaseListFragmentPro<T, W extends BaseBeanListWrap<T, ?>, A extends BaseAdapterPro<T>>
        extends BasePageListFragment<T, W> {

    protected A mMainContentAdapter;

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract BaseAdapterPro getMainContentAdapter();

    @SuppressWarnings("unchecked")
    @Override
    protected void setupMainContent() {
        mMainContentAdapter = (A) getMainContentAdapter();
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mMainContentAdapter);
    }

    @Override
    protected void setMainContentData(List<T> dataList) {
        mMainContentAdapter.setDataList(dataList);
    }

    @Override
    protected void addMainContentData(List<T> dataList) {
        mMainContentAdapter.addDataList(dataList);
    }

    @Override
    protected void showLoadMore() {
        mMainContentAdapter.showLoadMore();
    }

    @Override
    public void hideLoadMore() {
        mMainContentAdapter.hideLoadMore();
    }
}
