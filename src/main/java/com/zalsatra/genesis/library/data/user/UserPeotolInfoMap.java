/*
 * Info map of UserPeotolWrap, holding the single UserPeotolInfo returned by the protocol request
 * under userProtocol.
 */
package com.zalsatra.genesis.library.data.user;

import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;

public class UserPeotolInfoMap extends BaseListInfoMap {

    private UserPeotolInfo userProtocol;

    public UserPeotolInfo getUserProtocol() {
        return userProtocol;
    }

    public void setUserProtocol(UserPeotolInfo userProtocol) {
        this.userProtocol = userProtocol;
    }
}
