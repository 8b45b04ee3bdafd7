/*
 * One cart line: the shop and good, the selected specs as a SpecWrapWrap, the count, and an
 * isFirst flag.
 */
package com.zalsatra.genesis.library.data.bean.interfaces;

import com.zalsatra.genesis.library.data.bean.good.SpecWrapWrap;

public interface IShopCartGood {

    IShop shop();

    IGood good();

    SpecWrapWrap selectSpecs();

    int count();

    boolean isFirst();
}
