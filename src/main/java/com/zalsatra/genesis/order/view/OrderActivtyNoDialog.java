/*
 * Shows a dialog whose layout displays a caller-supplied text with a close icon. showWithDefault
 * builds and shows it in one call and keeps the inflated layout in mRootView, so callers can reach
 * its other views through getmRootView.
 */
package com.zalsatra.genesis.order.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.widget.view.dialog.SweetDialog;

public class OrderActivtyNoDialog extends SweetDialog {
    View mRootView;

    public OrderActivtyNoDialog(Context context) {
        super(context);
    }

    public OrderActivtyNoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OrderActivtyNoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public View getmRootView() {
        return mRootView;
    }

    public static OrderActivtyNoDialog showWithDefault(Context context,String all_orders) {
        final OrderActivtyNoDialog defaultDialog =new OrderActivtyNoDialog(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_rebate, null);
        defaultDialog.mRootView = view;
        TextView tv_content = (TextView) view.findViewById(R.id.dialog_all_content_tv);
        ImageView iv_close =(ImageView)view.findViewById(R.id.close_iv_dialog);
        tv_content.setText(all_orders);
        // The lambda captures the final dialog, so the close icon dismisses this exact instance.
        iv_close.setOnClickListener(v -> defaultDialog.dismiss());
        defaultDialog.setView(view);
        defaultDialog.show();
        return defaultDialog;

    }

    /**
     * Left empty because the content view is built and attached in showWithDefault instead.
     */
    @Override
    protected void initView(View view) {

    }
}
