/*
 * Callback pair that receives an integer start value and end value.
 */
package com.zalsatra.genesis.popwindow;

public interface AnimatorListener {
    public void startValue(int value);

    public void endValue(int value);
}
