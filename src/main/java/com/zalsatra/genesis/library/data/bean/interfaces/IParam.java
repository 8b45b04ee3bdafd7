/*
 * One key and value pair, as listed by IGood.paramList.
 */
package com.zalsatra.genesis.library.data.bean.interfaces;

public interface IParam {
    String key();

    String value();
}
