/*
 * Tracks the logged-in user. The User object is cached in ACache under USER_CACHE_KEY for 31536000
 * seconds, which is 365 days. getInstance(context) creates the singleton and, on every call, runs
 * checkUserLoginState. That method reloads the user from disk when state has not been checked yet
 * or mUser is null, and picks LoginUserState or UnLoginUserState by whether user_id is empty. The
 * static lookups such as getUser, getUserMobile and isLoginIn read the disk on each call instead
 * of using mUser. The logout methods clear the cache and reset state; two of them also open a
 * login screen.
 */
package com.zalsatra.genesis.library.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalsatra.genesis.library.base.BaseApp;
import com.zalsatra.genesis.library.base.bean.user.LoginUserState;
import com.zalsatra.genesis.library.base.bean.user.UnLoginUserState;
import com.zalsatra.genesis.library.base.bean.user.User;
import com.zalsatra.genesis.library.base.bean.user.UserState;

/**
 * 用户数据管理类
 */

public class UserManager {

    //缓存最近一次登录方式
    public static final String USER_LAST_LOGIN_TYPE_CACHE_KEY = "user_last_login_type_cache_key";

    //之前的用户缓存
    public static final String USER_CACHE_KEY_BEFORE_V300 = "user_cache_key";

    //当前的用户缓存
    public static final String USER_CACHE_KEY = "v300_user_cache_key";

    private static volatile UserManager instance;

    /**
     * Static state shared by all callers; together with mUser it decides whether
     * checkUserLoginState reloads from disk.
     */
    private static boolean loginStateChecked = false;
    private static User mUser = null;
    private UserState userState;

    // 单例模式(DCL)
    public static UserManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        // Runs on every access, but it only re-reads the disk when the flags require it.
        instance.checkUserLoginState(context);
        return instance;
    }

    private UserManager() {
    }

    /**
     * 检测用户登录状态
     */
    public void checkUserLoginState(Context context) {
        // getLoginUserFromDisk returns an empty User rather than null, so mUser is non-null
        // afterwards; a null or empty user_id selects the logged-out state.
        if (!loginStateChecked || mUser == null) {
            mUser = UserManager.getLoginUserFromDisk(context);
            if (!TextUtils.isEmpty(mUser.getUser_id())) {
                setUserState(new LoginUserState());
            } else {
                setUserState(new UnLoginUserState());
            }
            loginStateChecked = true;
        }
    }

    public void setUserState(UserState userState) {
        this.userState = userState;
    }

    public UserState getUserState() {
        return userState;
    }

    /**
     * 用户登录成功
     *
     * @param activity
     */
    public void login(Context activity, User user) {
        // The static getters read the disk, so they see this user immediately.
        ACacheManager.cacheSync(USER_CACHE_KEY, user, 31536000);

        //登录态设置为已登录
        setUserState(new LoginUserState());

        loginStateChecked = true;
    }

    /**
     * activity must actually be an Activity, because it is cast in order to finish it after the
     * login screen is started.
     */
    public void quitLogin(Context activity, Class<? extends Activity> loginActivityClass) {
        ACacheManager.clearCacheByKey(USER_CACHE_KEY);
        mUser = null;
        //登录态设置为未登录
        setUserState(new UnLoginUserState());

        // Resetting the flag makes the next getInstance call reload state from disk.
        loginStateChecked = false;
        Intent intent = new Intent(activity, loginActivityClass);
        activity.startActivity(intent);
        ((Activity) activity).finish();
    }

    public boolean isLogin() {
        return userState.isLogin();
    }

    public static User getUser(Context context) {
        // Reads the disk each time; with nothing cached, it returns an empty User, not null.
        return getLoginUserFromDisk(context);
    }

    /**
     * 返回指定用户手机号码
     *
     * @param context
     * @return 用户手机号码
     */
    public static String getUserMobile(Context context) {
        User user = getUser(context);
        if (null != user) {
            return user.getMobile();
        }
        return "";
    }

    /**
     * 返回指定用户名
     *
     * @param context
     * @return 用户名
     */
    public static String getUserName(Context context) {
        User user = getUser(context);
        if (null != user) {
            return user.getTruename();
        }
        return "";
    }

    /**
     * 返回指定用户ID
     *
     * @param context
     * @return
     */
    public String getUserId(Context context) {
        User user = getUser(context);
        // Calls getUser again, so the id comes from the disk rather than from mUser.
        return user.getUser_id();
    }

    public static String getUserIdStr() {
        Context context = BaseApp.getAppContext();
        // isLoginIn already checks the id is non-empty, so a stored user_id "123" gives "123" and
        // a logged-out user gives "".
        return isLoginIn(context) ? getAppUserId(context) + "" : "";
    }

    public static String getUserIdStr(Context context) {
        // A null context falls back to the application context.
        if (null == context)
            context = BaseApp.getAppContext();

        return isLoginIn(context) ? getAppUserId(context) + "" : "";
    }

    /**
     * 获取当前登录用户ID
     *
     * @return
     */
    public static String getAppUserId(Context activity) {
        return getInstance(activity).getUserId(activity);
    }

    public static String getDynamicCode(Context activity) {
        // The dynamic code is read only for a logged-in user and turned into text by
        // concatenation.
        return isLoginIn(activity) ? getUser(activity).getDynamic_code() + "" : "";
    }

    public static boolean isLoginIn() {
        Context context = BaseApp.getAppContext();
        return getUser(context) != null && !TextUtils.isEmpty(getAppUserId(context));
    }

    public static boolean isLoginIn(Context activity) {
        // getAppUserId also goes through getInstance, so this check can refresh the cached login
        // state as a side effect.
        return getUser(activity) != null && !TextUtils.isEmpty(getAppUserId(activity));
    }

    /**
     * Clears the disk entry and mUser but keeps userState; the next getInstance sees mUser null,
     * reloads an empty User and switches to UnLoginUserState.
     */
    public static void quitLogin(Context context) {
        ACacheManager.clearCacheByKey(USER_CACHE_KEY);
        mUser = null;
    }

    private static User getLoginUserFromDisk(Context context) {

        // Unchecked cast of the cached object to User.
        User user = ACacheManager.getCacheSync(USER_CACHE_KEY);
        if (null == user) {
            user = new User();
        }
        return user;
    }

    public void setUserLastLoginType(Context context, String login_type) {
        // Kept for 31536000 seconds, that is 365 days; the context argument is not used.
        ACacheManager.cacheSync(UserManager.USER_LAST_LOGIN_TYPE_CACHE_KEY, login_type, 31536000);
    }

    public static String getUserLastLoginTypeFromDisk(Context context) {
        return ACacheManager.getCacheSync(USER_LAST_LOGIN_TYPE_CACHE_KEY);
    }

    /**
     * Same reset as quitLogin, but the current screen stays open.
     */
    public void quitLoginNoClose(Context context, Class<? extends Activity> loginActivityClass) {
        ACacheManager.clearCacheByKey(USER_CACHE_KEY);
        mUser = null;
        //登录态设置为未登录
        setUserState(new UnLoginUserState());
        loginStateChecked = false;
        Intent intent = new Intent(context, loginActivityClass);
        context.startActivity(intent);
    }
}
