/*
 * Loads one good's detail by id and shows it as a header view above a list of detail images.
 * getMainContentObservable requests the detail and observes it on the main thread. Its map step
 * stores goodDetailInfoMap, builds the header, and returns a single page of image URLs for
 * GoodDetailImageAdapter. The header holds the banner, name and prices, the spec selector or
 * direct add-to-cart button, and the parameter text. initView must run first, because it creates
 * the spec popup helper and reads the operation banners that the header setup uses.
 */
package com.zalsatra.genesis.good;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.helper.OperateNavigationHelper;
import com.zalsatra.genesis.library.base.adapter.BaseAdapterPro;
import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;
import com.zalsatra.genesis.library.base.callback.ICallback;
import com.zalsatra.genesis.library.base.controller.fragment.BaseListFragmentPro;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.navigator.Navigator;
import com.zalsatra.genesis.library.base.util.GlideUtil;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.base.util.ScreenUtil;
import com.zalsatra.genesis.library.base.widget.view.ScaleImageView;
import com.zalsatra.genesis.library.data.bean.good.GoodParam;
import com.zalsatra.genesis.library.data.bean.image.StringWrap;
import com.zalsatra.genesis.library.data.bean.interfaces.IParam;
import com.zalsatra.genesis.library.data.bean.interfaces.IRealSpec;
import com.zalsatra.genesis.library.data.bean.interfaces.ISubSpecs;
import com.zalsatra.genesis.library.data.bean.operate.SubItem;
import com.zalsatra.genesis.library.data.good.GoodApiService;
import com.zalsatra.genesis.library.data.good.GoodDetailInfoMap;
import com.zalsatra.genesis.library.data.good.GoodDetailWrap;
import com.zalsatra.genesis.library.data.good.GoodSkuPrice;
import com.zalsatra.genesis.popwindow.BottomPopupWindowView;
import com.zalsatra.genesis.shopcart.ShopCartManager;
import com.zalsatra.genesis.user.LoginActivity;
import com.zalsatra.genesis.util.AppBannerManager;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailFragment extends BaseListFragmentPro<
        String, StringWrap, GoodDetailImageAdapter> {

    /**
     * Set by the hosting activity before loading; it is the only argument to the detail request.
     */
    private int goodId;

@Override

public void initView(View view) {
        super.initView(view);
        View img_top_back = view.findViewById(R.id.img_top_back);
        // The layout has its own back image, which finishes the hosting activity.
        img_top_back.setOnClickListener(v -> getActivity().finish());
        bottom_popup = (BottomPopupWindowView) view.findViewById(R.id.bottom_popup);
        // Created here, before any response, because setupGoodSpec reads the helper's add-to-cart
        // button and popup.
        mGoodSpecPopHelper = new GoodSpecPopHelper();
        mGoodSpecPopHelper.setupBottom(mContext, bottom_popup);
        // Read once per view creation; index 0 feeds the service banner and index 1 the activity
        // banner in setupGoodBasic.
        subItems = AppBannerManager.getInstance().getGoodBanners();

    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

@Override

protected RecyclerView.LayoutManager getLayoutManager() {

        return new LinearLayoutManager(mContext);
    }

    private GoodDetailImageAdapter mGoodDetailImageAdapter;

@Override

protected BaseAdapterPro getMainContentAdapter() {

        // Cached because setupGoodDetailHeader adds the header straight to this field, so this
        // method must run before the first response.
        if (mGoodDetailImageAdapter == null) {
            mGoodDetailImageAdapter = new GoodDetailImageAdapter();
        }
        return mGoodDetailImageAdapter;
    }

    /**
     * The header is inflated and added to the adapter only once; later responses refill the same
     * views.
     */
    private void setupGoodDetailHeader(GoodDetailInfoMap infoMap) {
        if (mHeaderView == null) {
            mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.good_detail_header, null);
            mGoodDetailImageAdapter.addHeaderView(mHeaderView);
        }
        setupBanner(infoMap.getWindowImageList());//轮播

        setupGoodBasic(infoMap);
        // Must run before setupGoodParams, because that method hides div_before_params, which is
        // looked up here.
        setupGoodSpec(infoMap);
        setupGoodParams(infoMap.getGoodsParamList());
    }

    private TextView tv_good_name, tv_good_price, tv_original_price;

    private ScaleImageView iv_server_banner;
    private ScaleImageView iv_activty_banner;
    private List<SubItem> subItems;

    private void setupGoodBasic(GoodDetailInfoMap infoMap) {
        tv_good_name = (TextView) mHeaderView.findViewById(R.id.tv_good_name);
        tv_good_price = (TextView) mHeaderView.findViewById(R.id.tv_good_price);
        tv_original_price = (TextView) mHeaderView.findViewById(R.id.tv_original_price);
        tv_good_name.setText(infoMap.getGoodsName());
        // Two decimals: a single price of 12.5 shows as "12.50".
        tv_good_price.setText(String.format("%.2f", infoMap.getSinglePrice()));
        // The market price is shown only when positive; for example, 99 becomes "¥99.00" with a
        // strike-through.
        if (infoMap.getMarketPrice() > 0) {
            tv_original_price.setText("¥" + String.format("%.2f", infoMap.getMarketPrice()));//设置TextView
            // ORing the flag keeps the paint's existing flags while adding the strike-through.
            tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
        }
        iv_server_banner = (ScaleImageView) mHeaderView.findViewById(R.id.server_bannane_sv);
        // The click handlers read subItems when tapped: index 0 here and index 1 for the activity
        // banner.
        RxViewUtil.setClick(iv_server_banner, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperateNavigationHelper.navigate(mContext, subItems.get(0));
            }
        });
        iv_activty_banner = (ScaleImageView) mHeaderView.findViewById(R.id.activity_bannane_sv);
        RxViewUtil.setClick(iv_activty_banner, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperateNavigationHelper.navigate(mContext, subItems.get(1));
            }
        });
        // Each banner is made visible only if subItems has an entry for it. One entry shows the
        // service banner only; two or more show both.
        if (subItems != null && subItems.size() > 0) {
            if (subItems.size() > 0) {//可见、加载图片
                iv_server_banner.setVisibility(View.VISIBLE);
                GlideUtil.loadImageWithActualSize(iv_server_banner, subItems.get(0).getImage());
            }
            if (subItems.size() > 1) {
                iv_activty_banner.setVisibility(View.VISIBLE);
                GlideUtil.loadImageWithActualSize(iv_activty_banner, subItems.get(1).getImage());
            }

        }

    }

    private MZBannerView mBanner;
    private View mHeaderView;

    /**
     * Shows the window images in a square MZBannerView with an "n/N" text indicator; an empty or
     * null list hides both.
     */
    private void setupBanner(final List<String> bannerImageList) {
        final TextView tv_page_indicator = (TextView) mHeaderView.findViewById(R.id.tv_page_indicator);
        mBanner = (MZBannerView) mHeaderView.findViewById(R.id.banner);
        if (bannerImageList != null && bannerImageList.size() > 0) {
            tv_page_indicator.setText("1/" + bannerImageList.size());
            // Makes the banner square at screen width, so a 1080px-wide screen gives a 1080x1080
            // banner.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBanner.getLayoutParams();
            params.width = ScreenUtil.getScreenWidth(mContext);
            params.height = params.width;
            mBanner.setLayoutParams(params);
            // A single image turns off looping and hides the indicator; two or more loop and show
            // "1/N" at first.
            if (bannerImageList.size() <= 1) {
                mBanner.setCanLoop(false);
                tv_page_indicator.setVisibility(View.GONE);
            } else {
                mBanner.setCanLoop(true);
                tv_page_indicator.setVisibility(View.VISIBLE);
            }
            // The banner's built-in indicator is hidden because the text indicator replaces it.
            mBanner.setIndicatorVisible(false);
            mBanner.setPages(bannerImageList, new MZHolderCreator<GoodDetailViewHolder>() {
                @Override
                public GoodDetailViewHolder createViewHolder() {
                    return new GoodDetailViewHolder();
                }
            });
            mBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The position is zero-based, so position 2 with five images shows "3/5".
                    tv_page_indicator.setText((position + 1) + "/" + (bannerImageList.size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mBanner.start();
        } else {
            mBanner.setVisibility(View.GONE);
            tv_page_indicator.setVisibility(View.GONE);
        }
    }
@Override
    public void onPause() {
        super.onPause();
        // mBanner is assigned only once the first response has built the header, so it may still
        // be null here.
        if (mBanner != null) {
            mBanner.pause();
        }
    }
@Override
    public void onResume() {
        super.onResume();
        if (mBanner != null) {
            mBanner.start();
        }
    }


    private View ll_spec_root;
    private TextView tv_good_spec;
    private BottomPopupWindowView bottom_popup;
    private GoodSpecPopHelper mGoodSpecPopHelper;

    private View div_before_specs, div_before_params;

    /**
     * Without specs, the spec row and its divider are hidden and the helper's add-to-cart button
     * adds a SKU directly. With specs, the helper is filled from infoMap and tapping the row opens
     * the popup.
     */
    private void setupGoodSpec(final GoodDetailInfoMap infoMap) {
        div_before_specs = mHeaderView.findViewById(R.id.div_before_specs);
        div_before_params = mHeaderView.findViewById(R.id.div_before_params);
        ll_spec_root = mHeaderView.findViewById(R.id.ll_spec_root);
        tv_good_spec = (TextView) mHeaderView.findViewById(R.id.tv_good_spec);
        if (!infoMap.hasSpecs()) {
            div_before_specs.setVisibility(View.GONE);
            ll_spec_root.setVisibility(View.GONE);
            RxViewUtil.setClick(mGoodSpecPopHelper.getTv_add_to_shop_cart(),
                    v -> Navigator.navigateNeedLogin(mContext, new ICallback() {
                        @Override
                        public void call() {
                            if (!infoMap.hasSpecs()) {
                                // Reads the goodDetailInfoMap field when clicked and uses only the
                                // first SKU with quantity 1; a null or empty SKU list stops with a
                                // toast.
                                List<GoodSkuPrice> goodSkuPrices = goodDetailInfoMap.getGoodsSkuPrice();
                                if (goodSkuPrices == null || goodSkuPrices.size() == 0) {
                                    HmUtil.showToast("参数异常");
                                    return;
                                }
                                GoodSkuPrice skuPrice = goodSkuPrices.get(0);
                                // The connection is checked before calling ShopCartManager; when
                                // offline, only a toast is shown.
                                if (NetworkUtils.isConnected()) {
                                    ShopCartManager.getInstance().addGoodToShopCart(
                                            goodDetailInfoMap.getGoodsId(), skuPrice.getSkuId(),
                                            1, true);
                                } else {
                                    HmUtil.showToast("当前网络不可用，请检测网络设置");
                                }
                            }
                        }
                    }, LoginActivity.class));
        } else {
            if (mGoodSpecPopHelper != null) {
                mGoodSpecPopHelper.setup(mContext, bottom_popup, infoMap);//填充商品规格
                // Finishing a selection stores the selection map, count and real spec, then
                // updates the header text and price. Clearing the selection restores the
                // placeholder text and the base price.
                mGoodSpecPopHelper.setOnSpecSelectListener(new GoodSpecPopHelper.OnSpecSelectListener() {
                    @Override
                    public void onSelectFinish(ArrayMap<Integer, ISubSpecs> selectSpecMap, int count, IRealSpec realSpec) {
                        mSelectSpecMap = selectSpecMap;
                        mSelectCount = count;
                        mSelectRealSpec = realSpec;
                        tv_good_spec.setText("已选：" + mGoodSpecPopHelper.getSelectSpecString() + " x" + mSelectCount);
                        tv_good_spec.setTextColor(ContextCompat.getColor(mContext, R.color.gray_333333));
                        // Shows the chosen spec's price as is, not multiplied by the count: 3 of a
                        // 9.9 spec still shows "9.90".
                        tv_good_price.setText(String.format("%.2f", mSelectRealSpec.price()));//设置商品价格
                    }

                    @Override
                    public void onUnSelect() {
                        tv_good_spec.setText("选择规格数量");
                        tv_good_spec.setTextColor(ContextCompat.getColor(mContext, R.color.gray_878787));
                        tv_good_price.setText(String.format("%.2f", infoMap.getSinglePrice()));
                    }
                });
            }
            // Tapping the spec row opens the spec popup.
            ll_spec_root.setOnClickListener(v ->
                    mGoodSpecPopHelper.show());
        }
    }

    /**
     * Joins the parameters into lines of the form "key:  value". Two parameters give "Color:
     * red\nSize:  L" once the trailing newline is removed. A null or empty list hides the section
     * and its divider.
     */
    private void setupGoodParams(List<GoodParam> paramList) {
        View ll_params_root = mHeaderView.findViewById(R.id.ll_params_root);
        if (paramList == null || paramList.size() == 0) {
            div_before_params.setVisibility(View.GONE);
            ll_params_root.setVisibility(View.GONE);
        } else {
            TextView tvGoodParams = (TextView) mHeaderView.findViewById(R.id.tv_good_params);
            StringBuilder paramBuilder = new StringBuilder();
            for (IParam param : paramList) {
                paramBuilder.append(param.key() + ":  " + param.value() + "\n");
            }
            // The list is known to be non-empty here, so at least one trailing "\n" exists to
            // delete.
            paramBuilder.deleteCharAt(paramBuilder.length() - 1);
            tvGoodParams.setText(paramBuilder.toString());
        }
    }

    /**
     * Replaced on every response; the add-to-cart callback reads it when clicked.
     */
    GoodDetailInfoMap goodDetailInfoMap;
    /**
     * These three are written by onSelectFinish; the count and real spec also feed the header text
     * and price.
     */
    int mSelectCount;
    IRealSpec mSelectRealSpec;
    ArrayMap<Integer, ISubSpecs> mSelectSpecMap;

@Override
    protected boolean needToolbar() {

        return false;
    }

@Override
    public int getInflateLayoutId() {

        return R.layout.fragment_good_detail;
    }

@Override
    public void showDataEmpty() {
        super.showDataEmpty();
    }

@Override
    protected Observable<StringWrap> getMainContentObservable(int topage) {
        // Observed on the main thread because the map step below inflates and fills header views.
        Observable<GoodDetailWrap> goodDetailObservable = ApiServiceFactory.create(GoodApiService.class)//http
                .getGoodDetail(goodId).observeOn(AndroidSchedulers.mainThread());
        // The header is built inside map, so every reload refills it before the image list is
        // returned.
        return goodDetailObservable.map(new Function<GoodDetailWrap, StringWrap>() {
            @Override
            public StringWrap apply(GoodDetailWrap goodDetailWrap) throws Exception {
                if (goodDetailWrap != null) {
                    goodDetailInfoMap = goodDetailWrap.getInfoMap();
                    setupGoodDetailHeader(goodDetailInfoMap);//填充数据
                }
                StringWrap stringWrap = new StringWrap();
                // Everything arrives on one page, so hasNextPage is false and topage is not used.
                // The reason is copied so loadPageOneEmpty can display it.
                BaseListInfoMap infoMap = BaseListInfoMap.genericInfoMap();
                infoMap.setHasNextPage(false);
                infoMap.setReason(goodDetailInfoMap.getReason());
                stringWrap.setInfoMap(infoMap);//设置infomap

                ArrayList<String> resultList = new ArrayList<>();
                // A null or empty detail image list leaves resultList empty.
                if (goodDetailInfoMap.getDetailImageList() != null && goodDetailInfoMap.getDetailImageList().size() > 0) {
                    for (String str : goodDetailInfoMap.getDetailImageList()) {
                        resultList.add(str);
                    }
                }
                stringWrap.setResultList(resultList);
                return stringWrap;
            }
        });
    }

@Override
    protected void loadPageOneEmpty(StringWrap data) {
        super.loadPageOneEmpty(data);
        // Shows the server's reason as the empty tip. A reason containing "商品" also swaps in the
        // offline image before the empty state is shown.
        mLoadingView.setLoadEmptyTips(data.getReason());
        if (data.getReason() != null && data.getReason().contains("商品")) {
            mLoadingView.setLoadEmptyImage(R.drawable.ic_good_offline);
        }
        showDataEmpty();
    }

}
