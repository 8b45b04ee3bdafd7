package com.zalsatra.genesis.library.base.controller.fragment;

import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zalsatra.genesis.library.base.adapter.BaseAdapterPro;
import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list on vlayout: the header sections, the main section (getMainContentAdapter), the
 * footer sections, then a load-more row while a next page loads. Each section's view types are
 * its layout ids, shared across sections.
 *
 * @param <T> item type
 * @param <W> one page as the server sends it
 * @param <A> the section getMainContentAdapter returns
 */
public abstract class BaseNormalVlayoutFragment<T, W extends BaseBeanListWrap<T, ?>, A extends BaseVLayoutAdapter<T>>
        extends BasePageListFragment<T, W> {

    protected A mMainContentAdapter;
    private List<DelegateAdapter.Adapter> mHeaderAdapters;
    private List<DelegateAdapter.Adapter> mFooterAdapters;
    private LoadMoreAdapter mLoadMoreAdapter;

    protected abstract BaseVLayoutAdapter getMainContentAdapter();

    protected List<DelegateAdapter.Adapter> getHeaderAdapterList() {
        return null;
    }

    protected List<DelegateAdapter.Adapter> getFooterAdapterList() {
        return null;
    }

    /**
     * true shows the empty view for an empty page 1 even when header or footer sections are
     * there; by default those sections stay on screen instead.
     */
    protected boolean needShowEmptyIgnoreHeaderAndFooter() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setupMainContent() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        mHeaderAdapters = getHeaderAdapterList();
        if (mHeaderAdapters != null) {
            adapters.addAll(mHeaderAdapters);
        }
        mMainContentAdapter = (A) getMainContentAdapter();
        adapters.add(mMainContentAdapter);
        mFooterAdapters = getFooterAdapterList();
        if (mFooterAdapters != null) {
            adapters.addAll(mFooterAdapters);
        }
        mLoadMoreAdapter = new LoadMoreAdapter();
        adapters.add(mLoadMoreAdapter);
        delegateAdapter.setAdapters(adapters);
        mRecyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void loadPageOneEmpty(W data) {
        hideNetError();
        setMainContentData(null);
        boolean hasHeaderOrFooter = (mHeaderAdapters != null && !mHeaderAdapters.isEmpty())
                || (mFooterAdapters != null && !mFooterAdapters.isEmpty());
        if (needShowEmptyIgnoreHeaderAndFooter() || !hasHeaderOrFooter) {
            showDataEmpty();
        }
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
        mLoadMoreAdapter.setShowing(true);
    }

    @Override
    public void hideLoadMore() {
        mLoadMoreAdapter.setShowing(false);
    }

    /**
     * The last section: one load-more row while showing, none otherwise.
     */
    private static class LoadMoreAdapter extends DelegateAdapter.Adapter<DefaultViewHolder> {

        /**
         * Any value no layout id can take.
         */
        private static final int TYPE_LOAD_MORE = 9999;

        private boolean mShowing;

        void setShowing(boolean showing) {
            if (mShowing != showing) {
                mShowing = showing;
                if (showing) {
                    notifyItemInserted(0);
                } else {
                    notifyItemRemoved(0);
                }
            }
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_LOAD_MORE;
        }

        @Override
        public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DefaultViewHolder(BaseAdapterPro.createLoadMoreFooter(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(DefaultViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return mShowing ? 1 : 0;
        }
    }
}
