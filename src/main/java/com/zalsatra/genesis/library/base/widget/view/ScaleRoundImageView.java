/*
 * Draws a ScaleImageView clipped to a rectangle with 12-pixel rounded corners. onLayout caches the
 * size, and onDraw builds the clip path from it before the superclass draws, so everything the
 * parent paints is cut to that shape.
 */
package com.zalsatra.genesis.library.base.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

public class ScaleRoundImageView extends ScaleImageView {
    /**
     * Calls the superclass directly rather than the three-argument constructor, so it skips the
     * software-layer setup below.
     */
    public ScaleRoundImageView(Context context) {
        super(context);
    }

    public ScaleRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Below API 18, clipPath is not supported with hardware acceleration, so views inflated
        // from XML (through the constructor above) and this one fall back to a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }


    float width, height;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A view 12 pixels or smaller in either dimension is drawn unclipped. Each corner is a
        // quadratic curve with the corner as control point; for a 100 by 50 view the top edge runs
        // from (12,0) to (88,0), then bends through (100,0) to (100,12).
        if (width > 12 && height > 12) {
            Path path = new Path();
            path.moveTo(12, 0);
            path.lineTo(width - 12, 0);
            path.quadTo(width, 0, width, 12);
            path.lineTo(width, height - 12);
            path.quadTo(width, height, width - 12, height);
            path.lineTo(12, height);
            path.quadTo(0, height, 0, height - 12);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);
            canvas.clipPath(path);
        }


        super.onDraw(canvas);
    }

}
