/*
 * Logged-out counterpart of LoginUserState: isLogin always returns false, and checkLogin does
 * nothing.
 */
package com.zalsatra.genesis.library.base.bean.user;

public class UnLoginUserState implements UserState {
    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void checkLogin() {
        //未登录后的处理方式
    }
}
