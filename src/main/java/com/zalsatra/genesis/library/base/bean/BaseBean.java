/*
 * Abstract Serializable root for the beans, with its own fixed serialVersionUID of 1.
 */
package com.zalsatra.genesis.library.base.bean;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

}
