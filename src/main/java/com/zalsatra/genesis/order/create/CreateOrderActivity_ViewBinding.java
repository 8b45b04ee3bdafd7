/*
 * Binds the create-order screen's views from its layout into the activity's fields, and nulls the
 * same fields on unbind. These are the scroll view, the address areas, the cell list, the name,
 * address and price texts, the submit button and the remark box. Each lookup is required, so a
 * layout missing any of these ids fails at construction rather than later. One binding instance
 * serves one activity.
 */
package com.zalsatra.genesis.order.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsatra.genesis.R;

/**
 * Fills the activity's view fields from its layout and clears them again on unbind. One instance
 * serves one target.
 */
public class CreateOrderActivity_ViewBinding implements Unbinder {

    private CreateOrderActivity target;

    @UiThread
    public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateOrderActivity_ViewBinding(CreateOrderActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the field if its id is missing
        // or of the wrong type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // Bound as a plain View, so no type is checked and any view under this id is accepted. The
        // same holds for rl_address_root.
        target.ll_address_root = Utils.findRequiredView(source, R.id.ll_address_root, "field 'll_address_root'");
        target.ll_cell_root = Utils.findRequiredViewAsType(source, R.id.ll_cell_root, "field 'll_cell_root'", LinearLayout.class);
        target.rl_address_root = Utils.findRequiredView(source, R.id.rl_address_root, "field 'rl_address_root'");
        target.tv_name_phone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'tv_name_phone'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_create_order = Utils.findRequiredViewAsType(source, R.id.tv_create_order, "field 'tv_create_order'", TextView.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second call throws at the check above.
        this.target = null;

        // Every field set in the constructor is nulled here, so a new view field needs a line in
        // both places.
        target.scrollView = null;
        target.ll_address_root = null;
        target.ll_cell_root = null;
        target.rl_address_root = null;
        target.tv_name_phone = null;
        target.tv_address = null;
        target.tv_total_price = null;
        target.tv_create_order = null;
        target.et_remark = null;
    }
}
