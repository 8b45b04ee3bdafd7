// Stand-in for the legacy-fork package of SweetAlertDialog (com.ontbee.legacyforks): hands on to
// the served cn.pedant.SweetAlert.SweetAlertDialog, with setTitleText typed for chaining on this
// class and a click listener that receives this class.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.content.Context;

public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    @Override
    public SweetAlertDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(final OnSweetClickListener listener) {
        super.setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
                listener.onClick(SweetAlertDialog.this);
            }
        });
        return this;
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
