/*
 * Assembles the HTTP header map sent with the app's own API requests. Values that change per
 * request are read from other managers on every call and added only when non-empty: selected city
 * id, located city id and coordinates, logged-in user id, access token and device UUID. Device and
 * app constants are gathered once into a HeaderConstantPart that lives in this singleton and is
 * merged in last. clearHeaderConstantCache drops that part so the next call rebuilds it.
 */
package com.zalsatra.genesis.library.base.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zalsatra.genesis.library.base.bean.apiheader.HeaderConstantPart;
import com.zalsatra.genesis.library.base.util.ChannelUtil;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.SystemUtil;

import java.util.HashMap;

/**
 * 自有接口 请求Header 管理类
 * <p>
 * Header 常量部分首次使用时初始化并保存在内存中
 */
public class ApiHeaderManager {

    private static final String API_HEADER_CONSANT_PART_KEY = "api_header_constant_part";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ApiHeaderManager mInstance;
    private HeaderConstantPart mHeaderConstantPart;

    public static ApiHeaderManager getInstance() {
        if (null == mInstance) {
            synchronized (ApiHeaderManager.class) {
                if (null == mInstance) {
                    mInstance = new ApiHeaderManager();
                }
            }
        }
        return mInstance;
    }

    public HashMap<String, String> getHeaderHashMap(Context context) {
        HashMap<String, String> headerMap = new HashMap<>();

        // 服务对应的城市ID与坐标经纬度
        String mid = CityManager.getSelectedCityId();
        if (!TextUtils.isEmpty(mid)) {
            headerMap.put("mid", mid);
        }
        String gps_mapid = HmUtil.getLocatedCityId();
        if (!TextUtils.isEmpty(gps_mapid)) {
            headerMap.put("gps_mapid", gps_mapid);
        }
        String lat = HmUtil.getLocatedCityLat();
        if (!TextUtils.isEmpty(lat)) {
            headerMap.put("lat", lat);
        }
        String lon = HmUtil.getLocatedCityLon();
        if (!TextUtils.isEmpty(lon)) {
            headerMap.put("lon", lon);
        }
        //登陆用户
        String userid = UserManager.getUserIdStr();
        if (!TextUtils.isEmpty(userid)) {
            headerMap.put("userid", userid);
        }

        // When no token is cached, getToken starts an asynchronous fetch and returns "", so an
        // early request can go out without access_token.
        String token = TokenManager.getToken();
        if (!TextUtils.isEmpty(token)) {
            headerMap.put("access_token", token);
        }

        // 设备标识
        String primarykey = UuidManager.getUUID();
        if (!TextUtils.isEmpty(primarykey)) {
            headerMap.put("primarykey", primarykey);
        }

        // 常量部分缓存
        HeaderConstantPart headerConstantPart = getHeaderConstantPart(context);
        if (headerConstantPart != null) {
            // Merged after the dynamic keys, so any constant key with the same name overwrites the
            // value set above.
            headerMap.putAll(headerConstantPart.convertToMap());
        }
        return headerMap;
    }

    /**
     * Built on first use and kept until clearHeaderConstantCache resets it.
     */
    private HeaderConstantPart getHeaderConstantPart(Context context) {
        if (null == mHeaderConstantPart) {
            mHeaderConstantPart = initHeaderConstantPart(context);
        }
        return mHeaderConstantPart;
    }

    /**
     * 初始化缓存 常量部分
     */
    private HeaderConstantPart initHeaderConstantPart(Context context) {
        HeaderConstantPart headerConstantPart = new HeaderConstantPart();
        // The MAC serial and SIM operator are read only when this part is built, so later changes
        // stay unseen until the cache is cleared.
        headerConstantPart.setMacaddr(SystemUtil.getMacSerial());
        headerConstantPart.setNettype(SystemUtil.getSimOperatorInfo(context));
        headerConstantPart.setVersion(VersionManager.CURRENT_VERSION);
        headerConstantPart.setAppid(HmUtil.getAppId(context));
        headerConstantPart.setChanel(ChannelUtil.getChannel(context));
        return headerConstantPart;
    }

    /**
     * 删除缓存 常量部分
     */
    public void clearHeaderConstantCache() {
        // The next getHeaderHashMap call rebuilds the constant part from the current device state.
        mHeaderConstantPart = null;
    }
}
