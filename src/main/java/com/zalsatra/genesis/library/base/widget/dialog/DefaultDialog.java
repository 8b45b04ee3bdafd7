/*
 * Builds and shows a two-button confirmation dialog on top of SweetDialog. The static
 * showWithDefault inflates default_dialog_layout and stores the root, the confirm view (tv_call)
 * and the cancel view (tv_cancel) in the new instance. It makes cancel dismiss the dialog and
 * hands the dialog to an optional InitCallback. Only after that does it set the view and show it.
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

public class DefaultDialog extends SweetDialog{
    private String phoneNumber;

    public DefaultDialog(Context context) {
        super(context);
    }

    public DefaultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DefaultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initView(View mRootView) {

    }

    /**
     * These fields are assigned only in showWithDefault. A dialog built directly through a
     * constructor leaves them null, so setOkText, setCancelText and the getters need a dialog that
     * came from showWithDefault.
     */
    TextView okTextView,cancelTextView;
    View mRootView;

    /**
     * Looks up tv_phone_number in the stored root on each call and replaces its text, so the
     * inflated layout must contain that id.
     */
    public void setContent(String content){
        TextView tv_phone_number = (TextView) mRootView.findViewById(R.id.tv_phone_number);
        tv_phone_number.setText(content);
    }

    public void setOkText(String okText){
        this.okTextView.setText(okText);
    }

    public void setCancelText(String cancelText){
        this.cancelTextView.setText(cancelText);
    }

    public View getmRootView(){
        return mRootView;
    }

    public TextView getOkTextView(){
        return okTextView;
    }

    public TextView getCancelTextView(){
        return cancelTextView;
    }

    public static void showWithDefault(Context context, InitCallback initCallback){
        final DefaultDialog defaultDialog = new DefaultDialog(context);
        View mRootView = LayoutInflater.from(context).inflate(R.layout.default_dialog_layout, null);
        defaultDialog.mRootView = mRootView;
        defaultDialog.okTextView = (TextView) mRootView.findViewById(R.id.tv_call);
        defaultDialog.cancelTextView = (TextView) mRootView.findViewById(R.id.tv_cancel);
        View bt_cancel = mRootView.findViewById(R.id.tv_cancel);
        // Only the cancel view gets a default action here. The confirm view has none, so a caller
        // that wants it to act must attach a click action in the InitCallback.
        RxViewUtil.setClick(bt_cancel,v->{
            defaultDialog.dismiss();
        });
        // The callback runs before setView and show, so any text or click action it sets is
        // already in place when the dialog first appears. A null callback shows the layout as
        // inflated.
        if(initCallback!=null) {
            initCallback.init(defaultDialog, mRootView);
        }
        defaultDialog.setView(mRootView);
        defaultDialog.show();
    }

    public interface InitCallback{
        void init(DefaultDialog defaultDialog, View mRootView);
    }
}
