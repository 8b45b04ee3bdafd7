/*
 * Ties an image view's height to its width: setRatio stores height over width and asks for layout,
 * and onMeasure replaces the measured height after the normal ImageView pass.
 */
package com.zalsatra.genesis.library.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalsatra.genesis.library.base.widget.view.interfaces.IRatio;

/**
 * ImageView whose height follows its measured width times ratio (height / width); a ratio of 0,
 * the default, measures as a plain ImageView.
 */
public class ScaleImageView extends ImageView implements IRatio {

    private float ratio;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public float getRatio() {
        return ratio;
    }

    @Override
    public void setRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout makes the new ratio apply on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call must run first so getMeasuredWidth holds ImageView's width; e.g. width
        // 300 with ratio 0.5 gives height 150, truncated. A negative ratio is ignored like 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * ratio));
        }
    }
}
