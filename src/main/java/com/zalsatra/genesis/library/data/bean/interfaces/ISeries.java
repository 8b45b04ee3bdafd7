/*
 * A named group of goods with its own id and image.
 */
package com.zalsatra.genesis.library.data.bean.interfaces;

import java.util.List;

public interface ISeries {

    int id();

    String name();

    String imageUrl();

    List<? extends IGood> goodList();

}
