package com.zalsatra.genesis.library.base.widget.view.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatra.genesis.library.base.R;
import com.zalsatra.genesis.library.base.animation.FrameAnimation;

/**
 * Loading dialog: the loading_anim frames playing above a tip text. It starts with a view of its
 * own; a view given to setView instead shows the frames in its img_indicator_view and the tip in
 * its tv_tip.
 */
public class AnimationLoadingDialog extends SweetDialog {

    private String mTip;
    private TextView mTipView;

    public AnimationLoadingDialog(Context context) {
        super(context);
        setView(buildDefaultView(context));
    }

    private View buildDefaultView(Context context) {
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(24 * dp, 24 * dp, 24 * dp, 24 * dp);
        ImageView image = new ImageView(context);
        image.setId(R.id.img_indicator_view);
        root.addView(image, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        TextView tip = new TextView(context);
        tip.setId(R.id.tv_tip);
        tip.setTextSize(14);
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = 12 * dp;
        root.addView(tip, tipParams);
        return root;
    }

    @Override
    protected void initView(View contentView) {
        ImageView image = contentView.findViewById(R.id.img_indicator_view);
        if (image != null) {
            new FrameAnimation(image, getRes(), 100, true);
        }
        mTipView = contentView.findViewById(R.id.tv_tip);
        showTip();
    }

    public void setTip(String tip) {
        mTip = tip;
        showTip();
    }

    private void showTip() {
        if (mTipView != null) {
            mTipView.setText(mTip);
            mTipView.setVisibility(TextUtils.isEmpty(mTip) ? View.GONE : View.VISIBLE);
        }
    }

    private int[] getRes() {
        TypedArray typedArray = getContext().getResources().obtainTypedArray(R.array.loading_anim);
        int[] resId = new int[typedArray.length()];
        for (int i = 0; i < resId.length; i++) {
            resId[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resId;
    }
}
