/*
 * Reads display metrics from a context's resources to convert dp to px and to get the screen
 * width.
 */
package com.zalsatra.genesis.library.base.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕相关工具类
 */
public class ScreenUtil {

    public static float dpToPx(Context context, float dp) {
        // Scales by density, e.g. 4 dp at density 2.0 gives 8.0 px, unrounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
