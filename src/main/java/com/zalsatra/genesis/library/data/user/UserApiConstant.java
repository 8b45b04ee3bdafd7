/*
 * Relative endpoint paths used by UserApiService for login, the personal center, the user
 * protocol, addresses and the list of opened regions. USER_PERSONAL_CENTER and
 * GET_USER_PERSONAL_MESSAGE hold the same path.
 */
package com.zalsatra.genesis.library.data.user;

public class UserApiConstant {

    /**
     * 获取短信验证码
     */
    public static final String USER_GET_VERIFICATION_CODE = "/hj/user/getCaptcha";
    /**
     * 用户登录接口
     */
    public static final String USER_LOGIN_BY_MOBIL_AND_CODE = "/hj/user/login";
    /**
     * 获取用户个人中心信息
     */
    public static final String USER_PERSONAL_CENTER = "/hj/user/personalCenter";
    /**
     * 获取用户个人信息
     */
    public static final String GET_USER_PERSONAL_MESSAGE = "/hj/user/personalCenter";

    /**
     * Path for the user protocol, read by loadUserPeotol with no parameters.
     */
    public static final String GET_USET_PROTOCL = "/hj/user/userProtocol";
    /**
     * 查询用户所有地址
     */
    public static final String GET_MY_ADDRESS_LIST = "/hj/address/list";
    /**
     * 保存地址
     */
    public static final String SAVE_ADDRESS = "/hj/address/add";

    /**
     * Path for deleting one address, sent with the user id and address id.
     */
    public static final String DELETE_ADDRESS = "/hj/address/delete";
    /**
     * 更改地址
     */
    public static final String UPDATA_ADDRESS = "/hj/address/update";
    /**
     * Path for the regions listed as opened, read by getConfigAddress.
     */
    public static final String CONFIG_ADDRESS = "/hj/config/region/serverOpened";
}
