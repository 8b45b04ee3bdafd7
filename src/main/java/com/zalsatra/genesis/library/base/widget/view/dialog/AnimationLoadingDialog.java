/*
 * Shows a loading indicator: the constructor gives SweetDialog an inflated layout, initView
 * receives the content view, starts a FrameAnimation over its image with the loading_anim frames
 * and finds the tip view, and setTip updates the tip. A tip that is null or empty hides its view.
 */
package com.zalsatra.genesis.library.base.widget.view.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalsatra.genesis.library.base.R;
import com.zalsatra.genesis.library.base.animation.FrameAnimation;

/**
 * Loading dialog: the loading_anim frames playing in img_indicator_view above the tip in tv_tip,
 * from custom_alert_dialog_layout or from a view given to setView.
 */
public class AnimationLoadingDialog extends SweetDialog {

    private String mTip;
    private TextView mTipView;

    public AnimationLoadingDialog(Context context) {
        super(context);
        // Inflated without a parent, so the layout's root gets no layout params from one.
        setView(LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog_layout, null));
    }

    @Override
    protected void initView(View contentView) {
        new FrameAnimation(contentView.findViewById(R.id.img_indicator_view), getRes(), 100, true);
        mTipView = contentView.findViewById(R.id.tv_tip);
        // Applies any tip set earlier; setTip needs initView to have run first, since showTip uses
        // mTipView.
        showTip();
    }

    public void setTip(String tip) {
        mTip = tip;
        showTip();
    }

    private void showTip() {
        mTipView.setText(mTip);
        mTipView.setVisibility(TextUtils.isEmpty(mTip) ? View.GONE : View.VISIBLE);
    }

    private int[] getRes() {
        TypedArray typedArray = getContext().getResources().obtainTypedArray(R.array.loading_anim);
        int[] resId = new int[typedArray.length()];
        for (int i = 0; i < resId.length; i++) {
            // An entry that is not a resource gives -1.
            resId[i] = typedArray.getResourceId(i, -1);
        }
        // The TypedArray is recycled only after every id has been copied out.
        typedArray.recycle();
        return resId;
    }
}
