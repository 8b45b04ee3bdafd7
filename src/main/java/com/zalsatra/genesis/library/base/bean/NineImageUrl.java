/*
 * Serializable contract for items that supply a single image URL string through getNineImageUrl.
 */
package com.zalsatra.genesis.library.base.bean;

import java.io.Serializable;

public interface NineImageUrl extends Serializable {
    long serialVersionUID = 1L;

    String getNineImageUrl();
}
