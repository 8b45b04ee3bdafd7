/*
 * Contract for anything that can supply a single image URL.
 */
package com.zalsatra.genesis.library.data.bean.interfaces;

public interface IImage {
    String imageUrl();
}
