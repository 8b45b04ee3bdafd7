/*
 * List wrapper that binds User items to a UserInfoMap for user responses.
 */
package com.zalsatra.genesis.library.base.bean.user;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;

public class UserWrap extends BaseBeanListWrap<User, UserInfoMap> {
}
