/*
 * Hosts the cart screen and relays bus events to its fragment. A cart refresh event forces a
 * pull-to-refresh while the fragment is attached. An address deletion that names a next address
 * replaces the default address the cart uses when creating orders.
 */
package com.zalsatra.genesis.shopcart;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalsatra.genesis.event.AddressDeleteEvent;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;

public class ShopCartActivity extends BaseActivity {

    private ShopCartFragment mShopCartFragment;

    public static void jump(Context context) {
        context.startActivity(new Intent(context, ShopCartActivity.class));
    }


    @Override
    public void initView(View v) {
        super.initView(v);
        mToolbar.setMainTitle("购物车");
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    protected Fragment getContentFragment() {
        // The fragment is created once and kept, so onEvent reaches the same instance that this
        // method returned.
        if (mShopCartFragment == null) {
            mShopCartFragment = new ShopCartFragment();
        }
        return mShopCartFragment;
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);

        if (event != null && event instanceof ShopCartRefreshEvent) {
            // isAdded keeps a refresh from running on a fragment that is not attached to this
            // activity.
            if (mShopCartFragment != null && mShopCartFragment.isAdded()) {
                mShopCartFragment.forcePullToRefresh();
            }
        } else if (event != null && event instanceof AddressDeleteEvent) {
            AddressDeleteEvent addressDeleteEvent = (AddressDeleteEvent) event;

            // A deletion without a next address leaves the current default untouched.
            if (addressDeleteEvent.getNextAddress() != null) {
                if (mShopCartFragment != null) {
                    mShopCartFragment.setDefaultAddress(addressDeleteEvent.getNextAddress());
                }
            }
        }


    }


}
