/*
 * Abstract AlertDialog base that keeps the creating Context in mContext and hands every view
 * passed to setView on to the subclass's initView, where subclasses bind their widgets.
 */
package com.zalsatra.genesis.library.base.widget.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

public abstract class SweetDialog extends AlertDialog {

    protected Context mContext;

    public SweetDialog(Context context) {
        super(context);
        mContext = context;
    }

    public SweetDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected SweetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    public void setView(View view) {
        // super.setView runs first, so the view is already registered with the dialog when
        // initView looks it up.
        super.setView(view);
        initView(view);
    }

    protected abstract void initView(View contentView);

}
