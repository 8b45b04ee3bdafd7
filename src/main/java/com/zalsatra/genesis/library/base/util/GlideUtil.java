/*
 * Wraps Glide loads into an ImageView, each bound to the view's context, with one method per
 * option: plain, placeholder, original size, circle crop or rounded corners.
 */
package com.zalsatra.genesis.library.base.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Glide 图片加载工具类
 */
public class GlideUtil {

    /**
     * 圆角半径 dp
     */
    private static final float ROUND_RADIUS_DP = 4;

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * The same drawable serves as the placeholder while loading and as the error image, so a
     * failed load keeps the placeholder look.
     */
    public static void loadImage(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 按图片原始尺寸加载
     */
    public static void loadImageWithActualSize(ImageView imageView, String url) {
        // SIZE_ORIGINAL skips Glide's downscaling to the view size, so a large image is decoded at
        // full resolution.
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                .into(imageView);
    }

    public static void loadImageWithCircle(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void loadImageWithRound(ImageView imageView, String url, int placeholder) {
        // The dp radius becomes pixels by screen density, e.g. 4 dp at density 3.0 gives 12 px;
        // the cast drops any fraction.
        int radius = (int) ScreenUtil.dpToPx(imageView.getContext(), ROUND_RADIUS_DP);
        // CenterCrop runs before RoundedCorners so the corners are cut on the cropped image that
        // fills the view, not on the unscaled source.
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius))
                        .placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
