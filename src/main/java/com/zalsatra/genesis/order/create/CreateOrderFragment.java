/*
 * Assembles a vlayout order page from three adapters: a header holding one empty Address, a footer
 * holding one empty string, and a CreateOrderListAdapter for the cart entries. The placeholder
 * items exist only so each section has a single row to render. The main adapter is created on
 * first request, and the same instance is returned after that.
 */
package com.zalsatra.genesis.order.create;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;
import com.zalsatra.genesis.library.base.controller.fragment.BaseNormalVlayoutFragment;
import com.zalsatra.genesis.library.data.bean.order.Address;
import com.zalsatra.genesis.library.data.bean.shopcart.ShopCartGood;
import com.zalsatra.genesis.library.data.shopcart.ShopCart;
import com.zalsatra.genesis.library.data.shopcart.ShopCartWrap;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderFragment extends BaseNormalVlayoutFragment<ShopCart,ShopCartWrap, CreateOrderListAdapter>{
    private ArrayList<ShopCartGood> shopCartGoods;
    private CreateOrderListAdapter mCreateOrderListAdapter;
    public void setShopCartGoods(ArrayList<ShopCartGood> shopCartGoods) {
        this.shopCartGoods = shopCartGoods;
    }
    @Override
    protected boolean needToolbar() {
        return false;
    }

    @Override
    protected Observable<ShopCartWrap> getMainContentObservable(int topage) {
        return null;
    }

    @Override
    protected List<DelegateAdapter.Adapter> getHeaderAdapterList() {
        List<DelegateAdapter.Adapter> headerAdapter = new ArrayList<>();
        CreateOrderHeaderAdapter adapter = new CreateOrderHeaderAdapter();
        // A blank Address gives the header exactly one row; none of its fields are set here.
        adapter.add(new Address());
        headerAdapter.add(adapter);
        return headerAdapter;
    }

    @Override
    protected List<DelegateAdapter.Adapter> getFooterAdapterList() {
        List<DelegateAdapter.Adapter> footerAdapter = new ArrayList<>();
        CreateOrderFooterAdapter adapter = new CreateOrderFooterAdapter();
        adapter.add("");
        footerAdapter.add(adapter);
        return footerAdapter;
    }

    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        // Created lazily once, so repeated calls return the same adapter together with its items.
        if (mCreateOrderListAdapter == null) {
            mCreateOrderListAdapter = new CreateOrderListAdapter();
        }
        return mCreateOrderListAdapter;
    }


}
