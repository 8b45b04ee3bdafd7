/*
 * Keeps one shared instance that turns the login state into a cart-count event. When logged out it
 * posts a count of zero; when logged in it fetches the user's personal message and posts the cart
 * count from it. UserCenterActivity reacts to that ShopCartChangeEvent.
 */
package com.zalsatra.genesis.user;

import com.zalsatra.genesis.library.base.bean.user.UserInfoMap;
import com.zalsatra.genesis.library.base.bean.user.UserWrap;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.data.user.UserApiService;
import com.zalsatra.genesis.shopcart.ShopCartChangeEvent;

public class UserMessageManager {
    private static UserMessageManager instance;
    /**
     * Created lazily on the first call; the second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static UserMessageManager getInstance(){
        if(instance == null){
            synchronized (UserMessageManager.class){
                if (instance==null){
                    instance = new UserMessageManager();
                }
            }
        }
        return instance;
    }
    private UserMessageManager(){
    }

    /**
     * 获取用户信息
     */
    public void getUserMessage(){

        // The result is only sent as an event, never returned, and a successful fetch with null
        // data posts no event.
        if(!UserManager.isLoginIn()){
            HmUtil.sendEvent(new ShopCartChangeEvent(0));
        }else {
            new ApiHelper.Builder().build().fetch(ApiServiceFactory.create(UserApiService.class).getUserPersonalMessage(UserManager.getUserIdStr()),"",new ApiHelper.OnFetchListener<UserWrap>() {
                @Override
                public void onSuccess(UserWrap data) {
                    if(data != null){
                        UserInfoMap userInfoMap=data.getInfoMap();
                        HmUtil.sendEvent(new ShopCartChangeEvent(userInfoMap.getCartCount()));
                    }
                }
            });
        }
    }
}
