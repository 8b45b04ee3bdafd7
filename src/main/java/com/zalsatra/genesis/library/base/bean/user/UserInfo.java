package com.zalsatra.genesis.library.base.bean.user;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * The user as the login answer sends it; LoginActivity copies it into a User.
 */
public class UserInfo extends BaseBean {
    private int id;
    private String mobile;
    private String headUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
