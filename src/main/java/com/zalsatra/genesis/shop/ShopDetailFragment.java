/*
 * Loads one shop's page as a vlayout list: a header of the shop's series cards, then a fixed
 * section-title row, then a paged two-column list of goods. Each page request sends the shop id,
 * the page number and the default page size. Page one also fills the series header, and every page
 * pushes the server's shop name to the host ShopDetailActivity's title. An empty first page shows
 * the server's reason text.
 */
package com.zalsatra.genesis.shop;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;
import com.zalsatra.genesis.library.base.config.AppConfig;
import com.zalsatra.genesis.library.base.controller.fragment.BaseNormalVlayoutFragment;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.data.bean.shop.HomeGood;
import com.zalsatra.genesis.library.data.shop.ShopApiService;
import com.zalsatra.genesis.library.data.shop.ShopDetailInfoMap;
import com.zalsatra.genesis.library.data.shop.ShopDetailWrap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailFragment extends BaseNormalVlayoutFragment<HomeGood, ShopDetailWrap, GoodListAdapter> {

    private int shopId;
    private SeriesListAdapter mSeriesListAdapter;
    private SeriesTipAdapter mSeriesTipAdapter;
    private GoodListAdapter mGoodListAdapter;


    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        mGoodListAdapter = new GoodListAdapter();
        return mGoodListAdapter;
    }

    @Override
    protected List<DelegateAdapter.Adapter> getHeaderAdapterList() {
        // The order of this list is the on-screen order: series cards first, then the title row.
        List<DelegateAdapter.Adapter> headerList = new ArrayList<>();

        mSeriesListAdapter = new SeriesListAdapter();
        headerList.add(mSeriesListAdapter);

        mSeriesTipAdapter = new SeriesTipAdapter();
        headerList.add(mSeriesTipAdapter);

        // The title row's text is fixed, so its single item is set once here instead of coming
        // from the response.
        List<String> datalist = new ArrayList<>();
        datalist.add("所有商品");
        mSeriesTipAdapter.setDataList(datalist);

        return headerList;

    }

    @Override
    protected Observable<ShopDetailWrap> getMainContentObservable(final int topage) {

        // Switching to the main thread before map lets the mapping code update the series adapter
        // and the activity's toolbar directly.
        return ApiServiceFactory.create(ShopApiService.class).getShopDetail(shopId, topage, AppConfig.DEFAULT_PAGE_SIZE).observeOn(AndroidSchedulers.mainThread()).map(new Function<ShopDetailWrap, ShopDetailWrap>() {
            @Override
            public ShopDetailWrap apply(ShopDetailWrap shopDetailWrap) throws Exception {
                if (shopDetailWrap != null) {
                    ShopDetailInfoMap infoMap = shopDetailWrap.getInfoMap();
                    infoMap.setFlag("1");

                    // Series are taken only from page one, so loading later pages leaves the
                    // header as it is.
                    if (topage == 1) {
                        mSeriesListAdapter.setDataList(infoMap.getSeriesList());
                    }

                    ((ShopDetailActivity) getActivity()).setShopName(infoMap.getShopName());

                }
                return shopDetailWrap;
            }
        });


    }

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected boolean needLoadMore() {
        return true;
    }


    @Override
    protected void loadPageOneEmpty(ShopDetailWrap data) {
        super.loadPageOneEmpty(data);
        mLoadingView.setLoadEmptyTips(data.getReason());

        // A reason containing the shop keyword checked here also switches the empty view's
        // background to the shop-offline image.
        if (data.getReason() != null && data.getReason().contains("店铺")) {
            mLoadingView.setBackgroundResource(R.drawable.ic_shop_offline);
        }

        showDataEmpty();
    }


}
