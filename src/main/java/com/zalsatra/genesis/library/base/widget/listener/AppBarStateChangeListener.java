package com.zalsatra.genesis.library.base.widget.listener;

import android.support.design.widget.AppBarLayout;

/**
 * This Listener can help you to know what state is your AppBarLayout and also, small numbers of offset changes.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;
    private int verticalOffset = 0;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // An offset of 0 means fully expanded. The offset goes negative while collapsing, so |offset|
        // reaching getTotalScrollRange() means fully collapsed.
        if (offset == 0) {
            // onStateChanged fires only on a change of state, not on every offset. The state
            // starts as IDLE, so a first offset of 0 reports EXPANDED.
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
        verticalOffset = offset;


        // The offset decreased (more negative), counted here as scrolling down.
        if(mCurrentOffset > offset){ //向下滑动
            // 从向上滑动转为向下滑动，开始记录第一个offset
            if(!bScrollDown){
                startOffset = offset;
            }
            bScrollDown = true;
            // 满足条件的向下滑动事件
            if(Math.abs(verticalOffset-startOffset)>50){
                if(!lastScrollDown){
                    onScrollDown();
                }
                lastScrollDown = true;
                // Resets the baseline so the next 50 px threshold is measured from here.
                startOffset = verticalOffset;
            }

        }else if(mCurrentOffset < offset){ //向上滑动
            // 从向下滑动转为向上滑动，开始记录第一个offset
            if(bScrollDown){
                startOffset = offset;
            }
            bScrollDown = false;
            // 满足条件的向上滑动事件
            if(Math.abs(verticalOffset-startOffset)>50){
                if(lastScrollDown){
                    onScrollUp();
                }
                lastScrollDown = false;
                startOffset = verticalOffset;
            }
        }
        // Kept to compare direction on the next callback; unlike verticalOffset, this is not
        // settable from outside.
        mCurrentOffset = offset;
    }

    private int mCurrentOffset = 0;
    private boolean bScrollDown = false;

    public void onScrollUp(){}

    public void onScrollDown(){}
    private int startOffset = 0;
    private boolean lastScrollDown = false;
    /**
     * Callback for when the {@link State} has changed.
     *
     * @param appBarLayout the {@link AppBarLayout} that this listener is watching
     * @param state        the new {@link State} of the{@link AppBarLayout}
     */
    public void onStateChanged(AppBarLayout appBarLayout, State state) {}

    public int getVerticalOffset() {
        return verticalOffset;
    }

    /**
     * Overwritten by the next onOffsetChanged; this does not affect the state or scroll tracking.
     */
    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }
}
