/*
 * One spec option with its id, name and image URL.
 */
package com.zalsatra.genesis.library.data.bean.interfaces;

public interface ISubSpecs {
    int id();

    String imageUrl();

    String name();


}
