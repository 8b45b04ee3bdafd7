/*
 * A named spec group with an id and its ISubSpecs options.
 */
package com.zalsatra.genesis.library.data.bean.interfaces;

import java.util.List;

public interface ISpecs {

    int id();

    String name();

    List<? extends ISubSpecs> descList();


}
