/*
 * Plain data holder for the logged-in user's id, mobile, real name, head image url and dynamic
 * code, read and written only through its getters and setters.
 */
package com.zalsatra.genesis.library.base.bean.user;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * The logged-in user as UserManager keeps it on disk; an empty user_id means logged out.
 */
public class User extends BaseBean {
    private String user_id;
    private String mobile;
    private String truename;
    private String user_head_url;
    private String dynamic_code;

    /**
     * No getter or setter checks or converts its value; a null is stored and returned as given,
     * and the accessor names keep the fields' underscores.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getUser_head_url() {
        return user_head_url;
    }

    public void setUser_head_url(String user_head_url) {
        this.user_head_url = user_head_url;
    }

    public String getDynamic_code() {
        return dynamic_code;
    }

    public void setDynamic_code(String dynamic_code) {
        this.dynamic_code = dynamic_code;
    }
}
