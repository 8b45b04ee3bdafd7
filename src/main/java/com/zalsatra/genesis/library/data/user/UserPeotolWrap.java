/*
 * Typed response for loadUserPeotol: a list of User items with UserPeotolInfoMap extra data.
 */
package com.zalsatra.genesis.library.data.user;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;
import com.zalsatra.genesis.library.base.bean.user.User;

public class UserPeotolWrap extends BaseBeanListWrap<User, UserPeotolInfoMap> {

}
