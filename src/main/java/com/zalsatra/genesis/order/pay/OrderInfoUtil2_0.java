/*
 * Builds the parameter map for an app-pay call. It turns the map into a query string of sorted
 * key=value pairs with url-encoded values, and signs the same sorted pairs, unencoded, with RSA2.
 * The map from buildOrderParamMap feeds both buildOrderParam and getSign, and the two outputs are
 * joined with "&".
 */
package com.zalsatra.genesis.order.pay;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝订单参数: builds the alipay.trade.app.pay parameters and signs them with RSA2.
 */
public class OrderInfoUtil2_0 {

    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    public static Map<String, String> buildOrderParamMap(String bizContent, String notifyUrl) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", APPID);
        keyValues.put("biz_content", bizContent);
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", "RSA2");
        // Formatted in the device's default time zone. Locale.CHINA only fixes the digits and
        // symbols.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        keyValues.put("version", "1.0");
        keyValues.put("notify_url", notifyUrl);
        return keyValues;
    }

    /**
     * key=value pairs with url-encoded values, joined by "&".
     */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /**
     * Signs the sorted, unencoded key=value string with SHA256withRSA and the given PKCS8 key
     * (base64), and returns "sign=" with the url-encoded base64 signature; empty if the key is not
     * usable.
     */
    public static String getSign(Map<String, String> map, String rsaKey) {
        String encodedSign = "";
        try {
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT))));
            // The signed text is the unencoded join, while buildOrderParam uses the encoded one.
            // Both come from the same key sort, so they list the same pairs in the same order.
            signature.update(join(map, false).getBytes("UTF-8"));
            // NO_WRAP keeps the base64 on one line, and url-encoding turns +, / and = into %2B,
            // %2F and %3D.
            encodedSign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "sign=" + encodedSign;
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        // String order, so the map from buildOrderParamMap comes out as app_id, biz_content,
        // charset, method, notify_url, sign_type, timestamp, version.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String value = map.get(key);
            if (encode) {
                try {
                    // URLEncoder writes a space as + and a colon as %3A, so the timestamp's space
                    // and colons are encoded here.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            sb.append(key).append("=").append(value);
        }
        return sb.toString();
    }
}
