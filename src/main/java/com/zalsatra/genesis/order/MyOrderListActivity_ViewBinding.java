/*
 * Binds the order list activity's tab bar and pager from its layout, then nulls them again on
 * unbind. Construct it after the content view is set, and call unbind once, when the views go
 * away.
 */
package com.zalsatra.genesis.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsatra.genesis.R;

/**
 * Fills the activity's view fields from its layout and clears them again on unbind. One instance
 * serves one target.
 */
public class MyOrderListActivity_ViewBinding implements Unbinder {

    private MyOrderListActivity target;

    @UiThread
    public MyOrderListActivity_ViewBinding(MyOrderListActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderListActivity_ViewBinding(MyOrderListActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if the id is missing or the view is of
        // another type.
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderListActivity target = this.target;
        // A second unbind fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_layout = null;
        target.view_pager = null;
    }
}
