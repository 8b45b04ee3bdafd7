package com.zalsatra.genesis.order.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.widget.view.dialog.SweetDialog;

public class OrderReliefDialog extends SweetDialog {
    View mRootView;

    public OrderReliefDialog(Context context) {
        super(context);
    }

    public OrderReliefDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OrderReliefDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public View getmRootView() {
        return mRootView;
    }

    public static OrderReliefDialog showWithDefault(Context context,double relief_price,double coupon_price) {
        final OrderReliefDialog defaultDialog =new OrderReliefDialog(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_relief, null);
        defaultDialog.mRootView = view;
        TextView tv_coupon = (TextView) view.findViewById(R.id.dialog_coupon_price_tv);
        TextView tv_relief = (TextView) view.findViewById(R.id.dialog_relief_price_tv);
        ImageView iv_close =(ImageView)view.findViewById(R.id.close_iv_dialog);
        // Concatenating a double uses Java's default formatting without fixing two decimals, so 5
        // shows as ¥5.0 and 12.5 as ¥12.5.
        tv_relief.setText("品牌满减优惠：\u00a5"+relief_price);
        tv_coupon.setText("优惠券：\u00a5"+coupon_price);
        iv_close.setOnClickListener(v -> defaultDialog.dismiss());
        defaultDialog.setView(view);
        defaultDialog.show();
        return defaultDialog;

    }

    /**
     * Empty because showWithDefault builds and sets the view itself.
     */
    @Override
    protected void initView(View view) {

    }
}
