/*
 * Hosts a GoodDetailFragment for a single good whose id travels as an int extra. jumpToGoodDetail
 * puts the id into the Intent, and parseIntent reads it back with -1 as the default.
 * getContentFragment then passes that id to the fragment, which it creates once and reuses. There
 * is no toolbar, and the status bar is tinted and made translucent.
 */
package com.zalsatra.genesis.good;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.githang.statusbar.StatusBarCompat;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.util.HmUtil;

public class GoodDetailActivity extends BaseActivity {
    private static final String FLAG_GOOD_ID = "flag_good_id";

    private int goodId;
    private GoodDetailFragment mGoodDetailFragment;

    public static void jumpToGoodDetail(Context context, int good_id) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(FLAG_GOOD_ID, good_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override

public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing extra yields -1, so both an absent id and any negative id end the screen with
        // a toast.
        goodId = intent.getIntExtra(FLAG_GOOD_ID, -1);//获得key值

        if (goodId < 0) {
            HmUtil.showToast("商品不存在");
            finishSelf();
        }
    }

    @Override

protected void setupStatusBar() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorStandard), true);//设置状态栏颜色
        StatusBarCompat.setTranslucent(getWindow(), true);//设置状态栏透明度
    }

    @Override

protected boolean needToolbar() {
        return false;
    }

    @Override

protected Fragment getContentFragment() {
        // setGoodId is called only at creation, so goodId must be parsed before the first call;
        // later calls return the cached fragment unchanged.
        if (mGoodDetailFragment == null) {
            mGoodDetailFragment = new GoodDetailFragment();
            mGoodDetailFragment.setGoodId(goodId);
        }
        return mGoodDetailFragment;
    }

}
