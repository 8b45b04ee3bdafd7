/*
 * Groups stateless helpers: price and date formatting, phone masking and checks, EventBus posting,
 * toasts on the app context, located-city values from CityManager, and pulling ids out of goods or
 * shop QR links. The only shared state is the final constants and the two compiled Patterns. Each
 * time method builds its own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.zalsatra.genesis.library.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalsatra.genesis.library.base.BaseApp;
import com.zalsatra.genesis.library.base.city.bean.City;
import com.zalsatra.genesis.library.base.manager.CityManager;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class HmUtil {

    /**
     * formatTime 的 pattern 为空时使用
     */
    private static final String DEFAULT_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 分享与二维码用的商品、商家页面链接（id 参数在最后或后接 &）
     */
    private static final String GOOD_LINK = "pages/goods/detail/detail?id=";
    private static final String SHOP_LINK = "pages/shop/detail/detail?id=";

    /**
     * Mainland mobile number: 1, then 3 to 9, then nine digits, 11 in all; e.g. 13812345678
     * matches and 12812345678 does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PHONE_CODE = Pattern.compile("^\\d{4,6}$");

    /**
     * 价格保留两位小数，withSymbol 为 true 时前加 "¥"
     */
    public static String formatPriceString(float price, boolean withSymbol) {
        // Locale.CHINA keeps the decimal point a dot on any device locale; e.g. 12.5 gives 12.50.
        String text = String.format(Locale.CHINA, "%.2f", price);
        return withSymbol ? "¥" + text : text;
    }

    /**
     * @param pattern 为空时用 yyyy-MM-dd HH:mm:ss
     */
    public static String formatTime(String pattern, long millis) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_TIME_PATTERN;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 日期 yyyy-MM-dd（预约送货时间）
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 隐藏手机号中间四位：13812345678 -> 138****5678
     */
    public static String hidlenMobile4Among(String mobile) {
        // Null and strings shorter than 7 come back unchanged; otherwise characters 3 to 6 are
        // replaced, e.g. 1381234 gives 138****.
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 11 位大陆手机号
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 短信验证码：4 到 6 位数字
     */
    public static boolean isPhonecode(String code) {
        return code != null && PHONE_CODE.matcher(code).matches();
    }

    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void showToast(String msg) {
        Toast.makeText(BaseApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String getLocatedCityId() {
        City city = CityManager.getInstance().getLocatedCity();
        // An empty string means no located city; the + "" turns the id into text.
        return city == null ? "" : city.getCity_id() + "";
    }

    public static String getLocatedCityLat() {
        return CityManager.getLocatedLat();
    }

    public static String getLocatedCityLon() {
        return CityManager.getLocatedLon();
    }

    /**
     * 商品二维码（含 pages/goods/detail/detail?id=xx 的链接）中的商品 id，其他内容返回 null
     */
    public static String getGoodIdFromQRCode(String content) {
        return getIdFromLink(content, GOOD_LINK);
    }

    /**
     * 商家二维码（含 pages/shop/detail/detail?id=xx 的链接）中的商家 id，其他内容返回 null
     */
    public static String getShopIdFromQRcode(String content) {
        return getIdFromLink(content, SHOP_LINK);
    }

    private static String getIdFromLink(String content, String link) {
        if (content == null) {
            return null;
        }
        // The link is found anywhere in the content, so a full URL with any host in front still
        // matches; only the first occurrence counts.
        int start = content.indexOf(link);
        if (start < 0) {
            return null;
        }
        start += link.length();
        // The id runs to the next & or to the end, e.g. detail?id=42&from=qr gives 42; detail?id=
        // with nothing after gives null.
        int end = content.indexOf('&', start);
        String id = end < 0 ? content.substring(start) : content.substring(start, end);
        return TextUtils.isEmpty(id) ? null : id;
    }
}
