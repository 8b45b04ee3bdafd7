/*
 * Shows a bottom-sheet dialog with two close controls, an image and a text, that behave the same
 * way: each first calls the optional OnPostClickLisenter and then dismisses the dialog. Callers
 * build it through create and attach a listener. bindView then finds both controls in the view
 * built from getLayoutRes and wires their clicks.
 */
package com.zalsatra.genesis.backmoney;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.genesis.R;

import me.shaohui.bottomdialog.BottomDialog;

public class BackSuccesssDialog  extends BottomDialog {
    private ImageView iv_close;
    private TextView tv_close;
    /**
     * Optional. When it is null, closing only dismisses the dialog and notifies nobody.
     */
    private BackSuccesssDialog.OnPostClickLisenter onPostClickLisenter;



    /**
     * Factory that binds the FragmentManager the dialog is shown with. The listener is attached
     * separately through setOnPostClickLisenter.
     */
    public static BackSuccesssDialog create(FragmentManager manager) {
        BackSuccesssDialog dialog = new BackSuccesssDialog();
        dialog.setFragmentManager(manager);
        return dialog;
    }
    public void setOnPostClickLisenter(BackSuccesssDialog.OnPostClickLisenter onPostClickLisenter) {
        this.onPostClickLisenter = onPostClickLisenter;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_back_successs;
    }

    @Override
    public void bindView(View v) {

        iv_close= (ImageView) v.findViewById(R.id.close_iv_dialog);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener field is read at click time, so a listener set after bindView has
                // run still takes effect.
                if (onPostClickLisenter != null) {
                    onPostClickLisenter.onClick();
                }
                dismiss();
            }
        });

        tv_close= (TextView) v.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPostClickLisenter != null) {
                    onPostClickLisenter.onClick();
                }
                dismiss();
            }
        });
    }

    public interface OnPostClickLisenter {
        void onClick();
    }
}
