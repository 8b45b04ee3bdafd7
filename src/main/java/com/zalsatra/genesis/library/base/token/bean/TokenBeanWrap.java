/*
 * Models the token request's reply: a BaseBeanWrap whose info part is a TokenInfo, which adds one
 * access_token string to what BaseInfoMap holds.
 */
package com.zalsatra.genesis.library.base.token.bean;

import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.bean.BaseInfoMap;

/**
 * 获取 token 的返回：{"infoMap":{"flag":"1","access_token":...}}
 */
public class TokenBeanWrap extends BaseBeanWrap<TokenBeanWrap.TokenInfo> {

    private static final long serialVersionUID = 1L;

    public static class TokenInfo extends BaseInfoMap {

        private static final long serialVersionUID = 1L;

        /**
         * The underscore makes the getter and setter pair map to the JSON key access_token under
         * Jackson's default naming.
         */
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }
}
