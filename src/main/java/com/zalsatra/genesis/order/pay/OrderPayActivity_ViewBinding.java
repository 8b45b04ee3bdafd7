/*
 * Finds each of the payment screen's thirteen views by id in a root view and stores it in the
 * matching field of an OrderPayActivity, and unbind later nulls those same fields. The
 * one-argument constructor uses the activity's window decor view as the root, so the activity's
 * content must already be set. A view that is missing, or is of another type, makes the lookup
 * throw.
 */
package com.zalsatra.genesis.order.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsatra.genesis.R;

public class OrderPayActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity. The constructor sets it and unbind nulls it, and unbind uses that null
     * to detect a second call.
     */
    private OrderPayActivity target;

    @UiThread
    public OrderPayActivity_ViewBinding(OrderPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
        this.target = target;

        target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        // Several field names differ from their ids (total_price_tv here, and the next five
        // lookups), so the id, not the field name, decides which view lands in each field.
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'tv_total_price'", TextView.class);
        target.tv_reduction_price = Utils.findRequiredViewAsType(source, R.id.manjian_price_tv, "field 'tv_reduction_price'", TextView.class);
        target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.coupon_price_tv, "field 'tv_coupon_price'", TextView.class);
        target.tv_paid_price = Utils.findRequiredViewAsType(source, R.id.paid_price_tv, "field 'tv_paid_price'", TextView.class);
        target.paid_front_rl = Utils.findRequiredViewAsType(source, R.id.rl_paid_front, "field 'paid_front_rl'", RelativeLayout.class);
        target.tv_front_price = Utils.findRequiredViewAsType(source, R.id.paid_front_tv, "field 'tv_front_price'", TextView.class);
        target.img_alipay = Utils.findRequiredViewAsType(source, R.id.img_alipay, "field 'img_alipay'", ImageView.class);
        target.img_weixin = Utils.findRequiredViewAsType(source, R.id.img_weixin, "field 'img_weixin'", ImageView.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        target.rl_alipay_root = Utils.findRequiredViewAsType(source, R.id.rl_alipay_root, "field 'rl_alipay_root'", RelativeLayout.class);
        target.rl_weixin_root = Utils.findRequiredViewAsType(source, R.id.rl_weixin_root, "field 'rl_weixin_root'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderPayActivity target = this.target;
        // A second unbind throws here rather than doing nothing, because the first call already
        // nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views; this list must match
        // the fields assigned in the constructor.
        target.tv_order_num = null;
        target.tv_shop_name = null;
        target.tv_total_price = null;
        target.tv_reduction_price = null;
        target.tv_coupon_price = null;
        target.tv_paid_price = null;
        target.paid_front_rl = null;
        target.tv_front_price = null;
        target.img_alipay = null;
        target.img_weixin = null;
        target.tv_pay = null;
        target.rl_alipay_root = null;
        target.rl_weixin_root = null;
    }
}
