/*
 * State interface that lets callers switch login behaviour by choosing LoginUserState or
 * UnLoginUserState.
 */
package com.zalsatra.genesis.library.base.bean.user;

public interface UserState {
    boolean isLogin();
    void checkLogin();
}
