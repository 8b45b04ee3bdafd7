/*
 * Builds and shows a one-button variant of the confirm dialog on top of SweetDialog, inflating
 * default_single_dialog_layout. showWithDefault stores the root and the tv_call view in the
 * instance, and gives both tv_call and tv_cancel a click action that dismisses. It then runs an
 * optional InitCallback and finally sets the view and shows it. setContent and setOkText read the
 * stored fields, which only showWithDefault assigns.
 */
package com.zalsatra.genesis.library.base.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalsatra.genesis.library.base.R;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.base.widget.view.dialog.SweetDialog;

public class SingleDefaultDialog extends SweetDialog{
    private String phoneNumber;

    public SingleDefaultDialog(Context context) {
        super(context);
    }

    public SingleDefaultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SingleDefaultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initView(View mRootView) {

    }

    /**
     * Unlike the two-button dialog, no cancel view is kept as a field. tv_cancel is looked up only
     * to wire it to dismiss.
     */
    TextView okTextView;
    View mRootView;

    /**
     * Needs mRootView, which only showWithDefault sets. The lookup of tv_phone_number is repeated
     * on each call.
     */
    public void setContent(String content){
        TextView tv_phone_number = (TextView) mRootView.findViewById(R.id.tv_phone_number);
        tv_phone_number.setText(content);
    }

    public void setOkText(String okText){
        this.okTextView.setText(okText);
    }

    public View getmRootView(){
        return mRootView;
    }

    public TextView getOkTextView(){
        return okTextView;
    }

    public static void showWithDefault(Context context,InitCallback initCallback){
        // The local is final so the click lambdas below can capture it and dismiss this same
        // dialog instance.
        final SingleDefaultDialog defaultDialog = new SingleDefaultDialog(context);
        View mRootView = LayoutInflater.from(context).inflate(R.layout.default_single_dialog_layout, null);
        defaultDialog.mRootView = mRootView;
        defaultDialog.okTextView = (TextView) mRootView.findViewById(R.id.tv_call);
        View bt_cancel = mRootView.findViewById(R.id.tv_cancel);
        RxViewUtil.setClick(bt_cancel,v->{
            defaultDialog.dismiss();
        });
        // By default the confirm button only dismisses; a click action that the callback attaches
        // to it replaces this one.
        View bt_call = mRootView.findViewById(R.id.tv_call);
        RxViewUtil.setClick(bt_call,v->{

            defaultDialog.dismiss();
        });
        // The callback runs before show, so it can set text on the views.
        if(initCallback!=null) {
            initCallback.init(defaultDialog, mRootView);
        }
        defaultDialog.setView(mRootView);
        defaultDialog.show();
    }

    public interface InitCallback{
        void init(SingleDefaultDialog defaultDialog, View mRootView);
    }
}
