/*
 * Contract for anything exposing a float ratio that can be read and replaced.
 */
package com.zalsatra.genesis.library.base.widget.view.interfaces;

public interface IRatio {
    float getRatio();

    void setRatio(float ratio);
}
