package com.zalsatra.genesis.library.base.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsatra.genesis.library.base.R;
import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;
import com.zalsatra.genesis.library.base.cache.CachePloy;
import com.zalsatra.genesis.library.base.controller.interfaces.IBaseView;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.widget.view.CommonLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;

import java.util.List;

/**
 * Paged list screen shared by BaseListFragmentPro and BaseNormalVlayoutFragment. Page 1 loads when
 * the view is created, on pull-to-refresh and on retry; the next page loads when the list is
 * scrolled to its end and the last page said hasNextPage. Loading, empty and error states show
 * in the CommonLoadingView over the list.
 *
 * @param <T> item type
 * @param <W> one page as the server sends it
 */
public abstract class BasePageListFragment<T, W extends BaseBeanListWrap<T, ?>> extends Fragment
        implements IBaseView {

    protected Context mContext;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected CommonLoadingView mLoadingView;

    /**
     * Last page that arrived, and whether the server has one after it.
     */
    private int mCurPage = 1;
    private boolean mHasNextPage;
    private boolean mIsFetching;

    protected abstract Observable<W> getMainContentObservable(int toPage);

    /**
     * Gives mRecyclerView its layout manager and adapter.
     */
    protected abstract void setupMainContent();

    protected abstract void setMainContentData(List<T> dataList);

    protected abstract void addMainContentData(List<T> dataList);

    protected abstract void showLoadMore();

    public abstract void hideLoadMore();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needregEvent()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getInflateLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fetchData(1, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (needregEvent()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public int getInflateLayoutId() {
        return R.layout.fragment_base_list;
    }

    public void initView(View view) {
        View toolbar = view.findViewById(R.id.tool_bar);
        if (toolbar != null) {
            toolbar.setVisibility(needToolbar() ? View.VISIBLE : View.GONE);
        }
        mLoadingView = (CommonLoadingView) view.findViewById(R.id.common_loading_view);
        mLoadingView.setRetryClickListener(v -> {
            hideNetError();
            fetchData(1, true);
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this::onPullToRefresh);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Posted, because data must not change inside a scroll callback.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    recyclerView.post(() -> loadNextPage());
                }
            }
        });
        setupMainContent();
    }

    private void loadNextPage() {
        if (needLoadMore() && mHasNextPage && !mIsFetching) {
            showLoadMore();
            fetchData(mCurPage + 1, false);
        }
    }

    /**
     * Requests one page through ApiHelper with this screen's cache policy, for page 1 only (key: the
     * fragment class): a cached later page would be added again when the network's copy follows.
     */
    @Override
    public void fetchData(final int toPage, final boolean needPageLoading) {
        if (needPageLoading) {
            showLoading();
        }
        mIsFetching = true;
        new ApiHelper.Builder<W>()
                .context(mContext)
                .loadingType(LoadingType.NO_LOADING)
                .cachePloy(getCachePloy())
                .build()
                .fetch(getMainContentObservable(toPage), toPage == 1 ? getClass().getName() + "_page_1" : null,
                        new ApiHelper.OnFetchListener<W>() {
                            @Override
                            public void onSuccess(W data) {
                                mIsFetching = false;
                                handleLoadContentSuccess(data, toPage, needPageLoading);
                            }

                            @Override
                            public void onError(HttpError httpError) {
                                mIsFetching = false;
                                handleLoadContentError(toPage, httpError);
                            }
                        });
    }

    protected void handleLoadContentSuccess(W data, int toPage, boolean needPageLoading) {
        hideLoading();
        hideLoadMore();
        mSwipeRefreshLayout.setRefreshing(false);
        mCurPage = toPage;
        mHasNextPage = data.getInfoMap().isHasNextPage();
        if (toPage == 1) {
            if (data.isEmpty()) {
                loadPageOneEmpty(data);
            } else {
                loadPageOneSuccess(data);
            }
        } else if (!data.isEmpty()) {
            addMainContentData(data.getResultList());
        }
    }

    /**
     * Only a failed page 1 shows the error view; a failed later page just stops the indicators.
     */
    protected void handleLoadContentError(int toPage, HttpError httpError) {
        hideLoading();
        hideLoadMore();
        mSwipeRefreshLayout.setRefreshing(false);
        if (toPage == 1) {
            showNetError();
        }
    }

    protected void loadPageOneSuccess(W data) {
        hideNetError();
        hideDataEmpty();
        setMainContentData(data.getResultList());
    }

    /**
     * Clears the list and shows the empty view.
     */
    protected void loadPageOneEmpty(W data) {
        hideNetError();
        setMainContentData(null);
        showDataEmpty();
    }

    public void onPullToRefresh() {
        fetchData(1, false);
    }

    /**
     * Reloads page 1 with the refresh spinner showing, as if the user had pulled.
     */
    public void forcePullToRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        onPullToRefresh();
    }

    /**
     * Reloads page 1 with no indicator; for hosts that show their own.
     */
    public void forcePullToRefreshWithoutLoading() {
        onPullToRefresh();
    }

    protected CachePloy getCachePloy() {
        return CachePloy.NONE_CACHE;
    }

    protected boolean needLoadMore() {
        return true;
    }

    protected boolean needToolbar() {
        return false;
    }

    /**
     * true registers the fragment on EventBus from onCreate to onDestroy; events reach onEvent.
     */
    protected boolean needregEvent() {
        return false;
    }

    @Subscribe
    public void onEvent(Object object) {

    }

    @Override
    public void showLoading() {
        mLoadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        mLoadingView.hideLoading();
    }

    @Override
    public void showNetError() {
        mLoadingView.showNetworkError();
    }

    @Override
    public void hideNetError() {
        mLoadingView.hideNetworkError();
    }

    @Override
    public void showDataEmpty() {
        mLoadingView.showDataEmpty();
    }

    @Override
    public void hideDataEmpty() {
        mLoadingView.hideDataEmpty();
    }
}
