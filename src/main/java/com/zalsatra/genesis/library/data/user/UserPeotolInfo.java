/*
 * Holds the user protocol text in one field with a plain getter and setter.
 */
package com.zalsatra.genesis.library.data.user;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * The user protocol; descriptions holds its text.
 */
public class UserPeotolInfo extends BaseBean {
    private String descriptions;

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }
}
