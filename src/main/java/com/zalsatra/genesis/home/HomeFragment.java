/*
 * Shows the home shop list through the base list fragment, with a carousel header built from
 * operation data. For page 1 the shop request is zipped with the operation request, and its info
 * map is stored so loadPageOneSuccess can split it into carousel items and one separate image
 * before it rebuilds the header. The fragment's own pull-to-refresh is off: HomeActivity's outer
 * refresh drives reloads, and this fragment calls the activity's finishSwipeRefresh after a
 * page-one success or any error. Loading uses a full-screen mask, and carousel autoplay follows
 * onPause and onResume.
 */
package com.zalsatra.genesis.home;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.helper.OperateNavigationHelper;
import com.zalsatra.genesis.library.base.adapter.BaseAdapterPro;
import com.zalsatra.genesis.library.base.animation.FrameAnimation;
import com.zalsatra.genesis.library.base.cache.CachePloy;
import com.zalsatra.genesis.library.base.controller.fragment.BaseListFragmentPro;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.util.GlideUtil;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.ScreenUtil;
import com.zalsatra.genesis.library.data.bean.operate.OperateItInfoMap;
import com.zalsatra.genesis.library.data.bean.operate.OperateItem;
import com.zalsatra.genesis.library.data.bean.operate.OperateItemWrap;
import com.zalsatra.genesis.library.data.bean.operate.SubItem;
import com.zalsatra.genesis.library.data.bean.shop.Shop;
import com.zalsatra.genesis.library.data.bean.shop.ShopWrap;
import com.zalsatra.genesis.library.data.home.HomeApiService;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseListFragmentPro<Shop, ShopWrap, HomeListAdapter> {

    private View mBannerView;
    private Banner mBanner;
    private ImageView iv_server_banner;
    private HomeListAdapter mHomeListAdapter;
    private View mask_loading_view;
    private ImageView img_mask_indicator_view;

    /**
     * Operation data from the last page 1 response; it is kept across loads and read in
     * loadPageOneSuccess.
     */
    private OperateItInfoMap operateInfoMap;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Reloads come from HomeActivity's outer refresh layout, whose listener calls fetchData.
        mSwipeRefreshLayout.setEnabled(false);
        // Uses whatever listener was set before this point; a listener set later never reaches the
        // list.
        mRecyclerView.setOnScrollListener(recyclerViewScrollListener);
        initMaskLoadingView(rootView);
    }

    private void initMaskLoadingView(View rootView) {
        mask_loading_view = rootView.findViewById(R.id.mask_loading_view);
        img_mask_indicator_view = rootView.findViewById(R.id.img_mask_indicator_view);
        loadFrameAnim();
    }


    private void loadFrameAnim() {
        FrameAnimation frameAnimation = new FrameAnimation(img_mask_indicator_view, getRes(), 150, true);
        frameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onAnimationRepeat() {

            }
        });

    }

    private int[] getRes() {
        // Collects the frame drawable ids from the loading_anim array; an entry that is not a
        // resource gives -1. The TypedArray is recycled once it has been read.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.loading_anim);
        int len = typedArray.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resId;
    }


    @Override
    public int getInflateLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void showLoading() {
        // The empty click listener makes the mask consume taps, so the list behind it can't be
        // touched while loading.
        mask_loading_view.setOnClickListener(v -> {
            //for nothing
        });
        mask_loading_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mask_loading_view.setVisibility(View.GONE);
    }

    public boolean isMaskLoadingViewShowing() {
        return mask_loading_view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showNetError() {
        // When rows are already shown, a failure only shows a toast and keeps the content; the
        // error view appears only if there is no adapter or it has no items.
        if (mMainContentAdapter != null && mMainContentAdapter.getItemCount() > 0) {
            //有数据时候，就算错误也不ui显示错误
            HmUtil.showToast("网络连接异常");

        } else {
            super.showNetError();
        }
    }

    /**
     * Supplied by HomeActivity and read only in initView.
     */
    RecyclerView.OnScrollListener recyclerViewScrollListener;

    public void setRecyclerViewScrollListener(RecyclerView.OnScrollListener recyclerViewScrollListener) {
        this.recyclerViewScrollListener = recyclerViewScrollListener;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected BaseAdapterPro getMainContentAdapter() {
        mHomeListAdapter = new HomeListAdapter();
        return mHomeListAdapter;
    }

    @Override
    protected Observable<ShopWrap> getMainContentObservable(int topage) {

        HomeApiService homeApiService = ApiServiceFactory.create(HomeApiService.class);
        Observable<OperateItemWrap> operateItemWrapObservable = homeApiService.getHomeBanner(1);
        // Pages hold 10 shops; the operation request is built on every call but used only for page
        // 1.
        Observable<ShopWrap> shopWrapObservable = homeApiService.getHomeShopList(topage, 10);

        if (topage == 1) {
            // zip waits for both responses, so page 1 succeeds only when both requests do, and an
            // error from either fails the whole page.
            shopWrapObservable = Observable.zip(operateItemWrapObservable, shopWrapObservable, new BiFunction<OperateItemWrap, ShopWrap, ShopWrap>() {
                @Override
                public ShopWrap apply(OperateItemWrap operateItemWrap, ShopWrap shopWrap) throws Exception {
                    // A null wrap leaves the previous operateInfoMap in place.
                    if (operateItemWrap != null) {
                        operateInfoMap = operateItemWrap.getInfoMap();
                    }

                    // Only the shop list is passed on; the operation data reaches the UI through
                    // the field set above.
                    return shopWrap;
                }
            });
        }

        return shopWrapObservable;
    }

    /**
     * Child with id "3" from the last load; it keeps its old value when a later load has no such
     * child.
     */
    private SubItem serversubitem;

    @Override
    protected void loadPageOneSuccess(ShopWrap data) {
        super.loadPageOneSuccess(data);

        if (operateInfoMap != null) {

            // Only the first home-page operation item is used.
            List<OperateItem> Homebanner = operateInfoMap.getHomePage();

            if (Homebanner != null && Homebanner.size() > 0) {
                OperateItem homeopera = Homebanner.get(0);
                List<SubItem> banners = new ArrayList<>();
                if (homeopera.getChildren() != null && homeopera.getChildren().size() > 0) {

                    // Example: children with ids 1, 3 and 5 give a carousel of 1 and 5 and make 3
                    // the separate image. With no children setupBanner isn't called, and the
                    // previous header stays.
                    for (SubItem info : homeopera.getChildren()) {

                        if (info.getId().equals("3")) {
                            serversubitem = info;
                        } else
                            banners.add(info);

                    }

                    setupBanner(banners, serversubitem);
                }
            }
        }

    }

    private void setupBanner(List<SubItem> banner, SubItem server_banner) {

        // Removing the old header first keeps repeated page 1 loads from stacking banner headers.
        if (mBannerView != null) {
            mHomeListAdapter.removeHeadView(mBannerView);
        }

        mBannerView = LayoutInflater.from(mContext).inflate(R.layout.list_home_banner_item, null);
        mBanner = (Banner) mBannerView.findViewById(R.id.banner);
        mBanner.setIndicatorGravity(7);
        iv_server_banner = (ImageView) mBannerView.findViewById(R.id.home_banner_server_iv);

        // The separate image shows only when its url is non-empty, and a tap on it goes through
        // the same navigation helper as the carousel items.
        if (server_banner != null && !TextUtils.isEmpty(server_banner.getImage())) {

            iv_server_banner.setVisibility(View.GONE);
            GlideUtil.loadImage(iv_server_banner, server_banner.getImage());
            iv_server_banner.setVisibility(View.VISIBLE);

            iv_server_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OperateNavigationHelper.navigate(mContext, server_banner);
                }
            });

        } else {
            iv_server_banner.setVisibility(View.GONE);
        }

        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtil.loadImage(imageView, (String) path, R.drawable.default_img_rectangle);
            }
        });

        // The height is 0.533 of the screen width: a 1080 px wide screen gives 575 px after
        // truncating 575.64.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(mContext);
        //设置图片展示的高度(banner的高度)
        params.height = (int) (params.width * 0.533f);
        mBanner.setLayoutParams(params);

        // The header is added even when there are no carousel items and is then hidden, so the
        // next reload still finds it to remove.
        mHomeListAdapter.addHeaderView(mBannerView);

        if (banner != null && banner.size() > 0) {
            mBannerView.setVisibility(View.VISIBLE);
        } else {
            mBannerView.setVisibility(View.GONE);
        }

        // URLs are added in the same order as banner, so a carousel position indexes straight into
        // banner on click.
        List<String> resultList = new ArrayList<>();

        if (banner != null && banner.size() > 0) {
            for (SubItem operate : banner) {
                resultList.add(operate.getImage());
            }
        }
        mBanner.setImages(resultList);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                OperateNavigationHelper.navigate(mContext, banner.get(position));
            }
        });

        mBanner.start();

    }

    @Override
    protected void handleLoadContentSuccess(ShopWrap data, int toPage, boolean needPageLoading) {
        // A page 1 result ends the outer refresh before the base handling runs; other pages leave
        // it alone.
        if (toPage == 1) {
            Activity activity = getActivity();
            if (activity != null && activity instanceof HomeActivity) {
                HomeActivity parent = (HomeActivity) activity;
                parent.finishSwipeRefresh();
            }
        }

        super.handleLoadContentSuccess(data, toPage, needPageLoading);
    }

    @Override
    protected void handleLoadContentError(int topage, HttpError httpError) {
        // Errors end the outer refresh on every page, not just page 1.
        super.handleLoadContentError(topage, httpError);
        Activity activity = getActivity();
        if (activity != null && activity instanceof HomeActivity) {
            HomeActivity parent = (HomeActivity) activity;
            parent.finishSwipeRefresh();
        }
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected boolean needLoadMore() {
        return true;
    }

    private void pauseBannerAutoScroll() {

        // mBanner stays null until the first banner setup, so pausing or resuming before then does
        // nothing.
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseBannerAutoScroll();

    }

    @Override
    public void onResume() {
        super.onResume();
        resumeBannerAutoScroll();
    }


    private void resumeBannerAutoScroll() {
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }

    }

    @Override
    protected CachePloy getCachePloy() {
        return CachePloy.CACHE_FIRST_THEN_UPDATE;
    }
}
