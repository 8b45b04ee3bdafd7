/*
 * Builds a bottom sheet out of three stacked pieces: a full-size mask, and a vertical column
 * pinned to the bottom that holds the content panel above a base panel. The base panel stays
 * visible all the time, while showPopouView and disMissPopupView fade the mask and slide the
 * content panel in or out over DURATION milliseconds. Both methods flip mShowing before animating,
 * so a second call in the same state returns at once. The flag is also read again when the hide
 * animation ends.
 */
package com.zalsatra.genesis.popwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 底部弹出框: the base view sits at the bottom all the time; the content view slides up above it
 * over a dimmed background (a tap on the background hides it) and slides down again.
 */
public class BottomPopupWindowView extends FrameLayout {

    /**
     * Length of every fade and slide in milliseconds; the mask and panel animations share it so
     * they finish together.
     */
    private static final long DURATION = 250;

    private final View mMaskView;
    private final FrameLayout mContentRoot;
    private final FrameLayout mBaseRoot;
    /**
     * Holds the requested state rather than what is on screen: it changes before any animation
     * starts.
     */
    private boolean mShowing;

    public BottomPopupWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskView = new View(context);
        mMaskView.setBackgroundColor(Color.parseColor("#66000000"));
        mMaskView.setVisibility(GONE);
        // A tap on the mask goes through the same dismiss path as a programmatic call, including
        // its early return.
        mMaskView.setOnClickListener(v -> disMissPopupView());
        // Added before the bottom column, so the FrameLayout draws it beneath the panels.
        addView(mMaskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        mContentRoot = new FrameLayout(context);
        mContentRoot.setVisibility(GONE);
        // Touches on the panel must not reach the mask.
        mContentRoot.setClickable(true);
        mBaseRoot = new FrameLayout(context);
        // Content goes in before base, so in the vertical column the content panel sits directly
        // above the base panel, each as tall as its own content.
        bottom.addView(mContentRoot, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottom.addView(mBaseRoot, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Gravity.BOTTOM pins the column to the bottom edge, so it grows upward when the content
        // panel becomes visible.
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Replaces any earlier base view; show and dismiss never change the base panel's visibility.
     */
    public void setBaseView(View baseView) {
        mBaseRoot.removeAllViews();
        mBaseRoot.addView(baseView);
    }

    /**
     * Replaces the current content; set it before showing so the posted animation measures the new
     * panel.
     */
    public void setContextView(View contentView) {
        mContentRoot.removeAllViews();
        mContentRoot.addView(contentView);
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void showPopouView() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        mMaskView.setVisibility(VISIBLE);
        mContentRoot.setVisibility(VISIBLE);
        // Pushes the panel down by this whole view's height for the frame before the posted
        // animation takes over with the panel's own height.
        mContentRoot.setTranslationY(getHeight());
        // The panel's height is known only after its layout pass.
        mContentRoot.post(() -> {
            ObjectAnimator.ofFloat(mMaskView, View.ALPHA, 0f, 1f).setDuration(DURATION).start();
            ObjectAnimator.ofFloat(mContentRoot, View.TRANSLATION_Y, mContentRoot.getHeight(), 0f)
                    .setDuration(DURATION).start();
        });
    }

    public void disMissPopupView() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        // The mask fades out alongside the slide below, over the same duration.
        ObjectAnimator.ofFloat(mMaskView, View.ALPHA, 1f, 0f).setDuration(DURATION).start();
        ObjectAnimator hide = ObjectAnimator.ofFloat(mContentRoot, View.TRANSLATION_Y, 0f, mContentRoot.getHeight());
        hide.setDuration(DURATION);
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A show started meanwhile keeps the panel.
                if (!mShowing) {
                    mMaskView.setVisibility(GONE);
                    mContentRoot.setVisibility(GONE);
                }
            }
        });
        // The mask and panel stay visible until the end callback runs, so the slide plays out on
        // screen.
        hide.start();
    }
}
