/*
 * A priced spec combination with an id and two spec strings.
 */
package com.zalsatra.genesis.library.data.bean.interfaces;

public interface IRealSpec {
    int id();

    float price();

    String specString();

    String specNameString();
}
