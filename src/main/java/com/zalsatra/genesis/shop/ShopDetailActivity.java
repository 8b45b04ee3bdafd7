/*
 * Hosts a shop's detail screen. jumpToShopDetail packs the shop id and name into the intent,
 * parseIntent reads them back, and getContentFragment hands the id to a ShopDetailFragment that
 * loads the shop's content. The toolbar first shows the name from the intent, and the fragment
 * later retitles it through setShopName. The toolbar's right-hand cart icon opens the cart through
 * the login-gated navigator.
 */
package com.zalsatra.genesis.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.navigator.Navigator;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.base.util.StringUtil;
import com.zalsatra.genesis.shopcart.ShopCartActivity;
import com.zalsatra.genesis.user.LoginActivity;

public class ShopDetailActivity extends BaseActivity {

    /**
     * These extra keys are shared by jumpToShopDetail and parseIntent, and both must use the same
     * constants.
     */
    private static final String FLAG_SHOP_ID = "flag_shop_id";
    private static final String FLAG_SHOP_NAME = "flag_shop_name";

    public static void jumpToShopDetail(Context context, int shop_id, String shop_name) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(FLAG_SHOP_ID, shop_id);
        bundle.putString(FLAG_SHOP_NAME, shop_name);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void setShopName(String shopName) {
        mToolbar.setMainTitle(shopName);
    }

    private ShopDetailFragment mShopDetailFragment;
    int shopId;
    String shopName;

    @Override
    public void initView(View v) {
        super.initView(v);
        // A missing name extra is turned into a non-null string before it becomes the title.
        mToolbar.setMainTitle(StringUtil.unNullStr(shopName));

        mToolbar.setRightImage(R.drawable.ic_home_shopcart);
        mToolbar.getRightImage().setVisibility(View.VISIBLE);
        RxViewUtil.setClick(mToolbar.getRightImage(), v1 -> {
            Navigator.navigateNeedLogin(mContext, () -> {
                ShopCartActivity.jump(mContext);
            }, LoginActivity.class);
        });
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        shopId = intent.getIntExtra(FLAG_SHOP_ID, 0);
        // Zero is the default when the extra is absent, so a missing id and a non-positive id both
        // close the screen with a toast.
        if (shopId <= 0) {
            HmUtil.showToast("无效店铺");
            finishSelf();
        }

        shopName = intent.getStringExtra(FLAG_SHOP_NAME);
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    protected Fragment getContentFragment() {
        // This reads shopId, so parseIntent must already have filled it when the content fragment
        // is requested.
        mShopDetailFragment = new ShopDetailFragment();
        mShopDetailFragment.setShopId(shopId);
        return mShopDetailFragment;
    }

}
