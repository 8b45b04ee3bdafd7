/*
 * Loads the user's whole cart and flattens it for ShopCartAdapter. The response groups goods by
 * shop, and the map step turns each good into its own ShopCart row with the shop's id and name,
 * flagging the first good of each shop. The same step stores the response's default address in the
 * adapter. A pull-to-refresh also refreshes the user message.
 */
package com.zalsatra.genesis.shopcart;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalsatra.genesis.library.base.adapter.BaseAdapterPro;
import com.zalsatra.genesis.library.base.controller.fragment.BaseListFragmentPro;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.data.bean.order.Address;
import com.zalsatra.genesis.library.data.bean.shopcart.ShopCartGood;
import com.zalsatra.genesis.library.data.shopcart.ShopCart;
import com.zalsatra.genesis.library.data.shopcart.ShopCartApiService;
import com.zalsatra.genesis.library.data.shopcart.ShopCartWrap;
import com.zalsatra.genesis.user.UserMessageManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ShopCartFragment extends BaseListFragmentPro<ShopCart, ShopCartWrap, ShopCartAdapter> {

    private ShopCartAdapter mShopCartAdapter;


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected BaseAdapterPro getMainContentAdapter() {
        // The adapter is kept across calls, so the map step and setDefaultAddress write to the
        // same instance returned here.
        if (mShopCartAdapter == null) {
            mShopCartAdapter = new ShopCartAdapter();
        }
        return mShopCartAdapter;
    }

    @Override
    public void onPullToRefresh() {
        super.onPullToRefresh();
        UserMessageManager.getInstance().getUserMessage();
    }

    @Override
    protected Observable<ShopCartWrap> getMainContentObservable(final int topage) {
        // The request sends only the user id and no page, so the whole cart arrives in one
        // response, and load-more is disabled below.
        return ApiServiceFactory.create(ShopCartApiService.class).getShopCartList(UserManager.getUserIdStr()).map(new Function<ShopCartWrap, ShopCartWrap>() {
            @Override
            public ShopCartWrap apply(ShopCartWrap shopCartWrap) throws Exception {
                // A null or empty response is returned unchanged.
                if (shopCartWrap != null && !shopCartWrap.isEmpty()) {
                    ShopCartWrap newWrap = new ShopCartWrap();
                    newWrap.setInfoMap(shopCartWrap.getInfoMap());

                    ArrayList<ShopCart> newResultList = new ArrayList<>();
                    for (ShopCart shopCart : shopCartWrap.getResultList()) {
                        List<ShopCartGood> goodList = shopCart.getGoodsList();
                        // index restarts for each shop, so index++ == 0 is true only for that
                        // shop's first good. For example, shop A with a1 and a2 and shop B with b1
                        // give the rows a1 (first), a2, b1 (first). A shop with no goods adds no
                        // rows.
                        int index = 0;
                        for (ShopCartGood good : goodList) {
                            ShopCart newShopCart = new ShopCart();
                            newShopCart.setShopId(shopCart.getShopId());
                            newShopCart.setShopName(shopCart.getShopName());
                            newShopCart.setTargetGood(good);
                            newShopCart.setFirst(index++ == 0);
                            newResultList.add(newShopCart);
                        }

                    }

                    newWrap.setResultList(newResultList);

                    // The address is stored on the adapter so the pay button can pass it to
                    // CreateOrderActivity.
                    mShopCartAdapter.setDefaultAddress(shopCartWrap.getInfoMap().getDefaultAddress());

                    return newWrap;
                } else {
                    return shopCartWrap;
                }

            }
        });
    }

    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected boolean needLoadMore() {
        return false;
    }


    /**
     * Lets ShopCartActivity replace the default address after an address deletion without
     * reloading the cart.
     */
    public void setDefaultAddress(Address address) {
        mShopCartAdapter.setDefaultAddress(address);
    }
}
