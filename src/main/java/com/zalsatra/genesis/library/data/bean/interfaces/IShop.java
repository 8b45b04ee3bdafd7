/*
 * A shop with id, name and image, its series list, its first series, and a list of all its goods.
 */
package com.zalsatra.genesis.library.data.bean.interfaces;

import java.util.List;

public interface IShop {


    int id();

    String name();

    String imageUrl();

    ISeries getFirstSeries();

    List<? extends IGood> allGoodList();

    List<? extends ISeries> seriesList();

}
