/*
 * Retrofit declarations for user calls: SMS code and login, personal center, user protocol,
 * address list and changes, order logistics and opened regions. Each method returns an RxJava
 * Observable. Values travel as query parameters, except the address list, which takes userId as a
 * path segment. getpersonalCenter and getUserPersonalMessage post to the same path but parse the
 * reply into different wrappers, PersonalCenterWrap and UserWrap. Saving and updating an address
 * send the same fields, with provinces, city and district as int ids, and updating adds addressId.
 * The logistics call uses a literal path rather than a constant.
 */
package com.zalsatra.genesis.library.data.user;

import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.bean.user.UserWrap;
import com.zalsatra.genesis.library.data.address.ProvincesWrap;
import com.zalsatra.genesis.library.data.bean.address.AddressInfoWrap;
import com.zalsatra.genesis.library.data.bean.logistics.LogisticsStatusWrap;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Login takes two steps: getVerificationCode posts the mobile number to request an SMS code, then
 * loginByMobileCode posts that number with the received code as checkCode and gets a UserWrap
 * back.
 */
public interface UserApiService {
    /**
     * 获取短信验证代码
     */
    @POST(UserApiConstant.USER_GET_VERIFICATION_CODE)
    Observable<BaseBeanWrap> getVerificationCode(@Query("mobile") String mobile);

    /**
     * 读者登录
     */
    @POST(UserApiConstant.USER_LOGIN_BY_MOBIL_AND_CODE)
    Observable<UserWrap> loginByMobileCode(@Query("mobile") String mobile,
                                           @Query("checkCode") String code);

    /**
     * 读者进入个人中心
     */
    @POST(UserApiConstant.USER_PERSONAL_CENTER)
    Observable<PersonalCenterWrap> getpersonalCenter(@Query("userId") String userId);

    /**
     * 获取用户个人信息
     */
    @POST(UserApiConstant.GET_USER_PERSONAL_MESSAGE)
    Observable<UserWrap> getUserPersonalMessage(@Query("userId") String userId);

    /**
     * Takes no arguments; the protocol arrives in the info map of UserPeotolWrap.
     */
    @GET(UserApiConstant.GET_USET_PROTOCL)
    Observable<UserPeotolWrap> loadUserPeotol();

    /**
     * 查询用户所有地址
     */
    @GET(UserApiConstant.GET_MY_ADDRESS_LIST + "/{userId}")
    Observable<AddressInfoWrap> getAddressList(@Path("userId") String userId);

    /**
     * 保存新地址
     */
    @POST(UserApiConstant.SAVE_ADDRESS)
    Observable<BaseBeanWrap> doSaveAddressInfo(@Query("userId") String userId,
                                               @Query("name") String name,
                                               @Query("mobile") String mobile,
                                               @Query("provinces") int provinces,
                                               @Query("city") int city,
                                               @Query("district") int district,
                                               @Query("address") String address);

    /**
     * 删除地址
     */
    @POST(UserApiConstant.DELETE_ADDRESS)
    Observable<BaseBeanWrap> deleteAddress(@Query("userId") String userId,
                                           @Query("addressId") int addressId);

    /**
     * 修改地址
     */
    @POST(UserApiConstant.UPDATA_ADDRESS)
    Observable<BaseBeanWrap> updataAddress(@Query("userId") String userId,
                                           @Query("addressId") int addressId,
                                           @Query("name") String name,
                                           @Query("mobile") String mobile,
                                           @Query("provinces") int provinces,
                                           @Query("city") int city,
                                           @Query("district") int district,
                                           @Query("address") String address);

    /**
     * 物流查询
     */
    @GET("/hj/order/logistics")
    Observable<LogisticsStatusWrap> doOrderLogistics(@Query("orderId") int order_id);

    /**
     * 请求开启的地址
     */
    @GET(UserApiConstant.CONFIG_ADDRESS)
    Observable<ProvincesWrap> getConfigAddress();

}
