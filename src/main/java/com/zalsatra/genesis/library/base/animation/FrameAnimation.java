package com.zalsatra.genesis.library.base.animation;

import android.widget.ImageView;

/**
 * 帧动画: shows frameRes one after another on an ImageView, each for duration ms, starting at
 * once; with repeat it loops until the view is detached (posts then wait for a new attach).
 */
public class FrameAnimation {

    private final ImageView mImageView;
    private final int[] mFrameRes;
    private final int mDuration;
    private final boolean mIsRepeat;
    private AnimationListener mAnimationListener;

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean isRepeat) {
        mImageView = imageView;
        mFrameRes = frameRes;
        mDuration = duration;
        mIsRepeat = isRepeat;
        // Posted, so a listener set right after the constructor still hears onAnimationStart.
        mImageView.post(() -> {
            if (mAnimationListener != null) {
                mAnimationListener.onAnimationStart();
            }
            play(0);
        });
    }

    public void setAnimationListener(AnimationListener listener) {
        mAnimationListener = listener;
    }

    private void play(final int index) {
        mImageView.setImageResource(mFrameRes[index]);
        mImageView.postDelayed(() -> {
            if (index < mFrameRes.length - 1) {
                play(index + 1);
            } else if (mIsRepeat) {
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationRepeat();
                }
                play(0);
            } else if (mAnimationListener != null) {
                mAnimationListener.onAnimationEnd();
            }
        }, mDuration);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}
