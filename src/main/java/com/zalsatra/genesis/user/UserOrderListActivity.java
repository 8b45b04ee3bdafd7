/*
 * Shows the user's order list below this activity's standard toolbar, titled 我的订单, with the
 * content supplied by one UserOrderListFrament.
 */
package com.zalsatra.genesis.user;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;

public class UserOrderListActivity extends BaseActivity {
    private UserOrderListFrament userOrderListFrament ;

    public static void jump(Context context) {
        Intent intent = new Intent(context, UserOrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("我的订单");
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    protected Fragment getContentFragment() {
        // Built once and cached, so repeated calls hand back the same fragment.
        if (userOrderListFrament == null) {
            userOrderListFrament = new UserOrderListFrament();
        }
        return userOrderListFrament;
    }
}
