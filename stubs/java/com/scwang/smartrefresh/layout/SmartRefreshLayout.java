// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): wraps one content child; pulling it
// down while nothing under the finger can scroll up shows a header, and a release past the header
// height starts a refresh that lasts until finishRefresh().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private TextView mHeader;
    private View mContent;
    private OnRefreshListener mListener;
    private boolean mEnableRefresh = true;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownX, mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child from the XML is the content; the header sits behind it at the top.
        mContent = getChildAt(0);
        mHeader = new TextView(getContext());
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setVisibility(INVISIBLE);
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * No effect: this layout never bounces the content after a fling.
     */
    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    /**
     * Ends the refresh and slides the content back up.
     */
    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        moveContent(0);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Also reached without a child taking the touch; then the whole gesture comes here.
        track(ev);
        if (!mDragging) {
            return mEnableRefresh && !mRefreshing;
        }
        float offset = Math.max(0, (ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mContent.setTranslationY(offset);
                mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
                mHeader.setText(offset >= mHeaderHeight ? "释放立即刷新" : "下拉可以刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (offset >= mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    mHeader.setText("正在刷新...");
                    moveContent(mHeaderHeight);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else {
                    moveContent(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A drag starts when the finger moves mostly downwards past the touch slop and nothing under
     * the point it went down at can scroll up.
     */
    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            float dy = ev.getY() - mDownY;
            if (mEnableRefresh && !mRefreshing && mContent != null && dy > mTouchSlop
                    && dy > Math.abs(ev.getX() - mDownX) && !canScrollUp(this, mDownX, mDownY)) {
                mDragging = true;
                mDownY = ev.getY();
            }
        }
    }

    private void moveContent(final float y) {
        if (mContent == null) {
            return;
        }
        mContent.animate().translationY(y).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (y == 0) {
                    mHeader.setVisibility(INVISIBLE);
                }
            }
        }).start();
    }

    /**
     * Whether the view at (x, y), in v's coordinates, or one of its children there can still
     * scroll towards its top.
     */
    private static boolean canScrollUp(View v, float x, float y) {
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            Rect bounds = new Rect();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                bounds.set(0, 0, child.getWidth(), child.getHeight());
                if (child.getVisibility() == VISIBLE && bounds.contains((int) cx, (int) cy)
                        && canScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
