package com.zalsatra.genesis.library.base.bean.user;

import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;

/**
 * infoMap of the login and user-message answers: the user and the count of goods in the cart.
 */
public class UserInfoMap extends BaseListInfoMap {
    private UserInfo userInfo;
    private int cartCount;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }
}
