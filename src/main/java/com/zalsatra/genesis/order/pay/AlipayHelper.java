/*
 * Builds a signed Alipay order string: OrderInfoUtil2_0 turns the business content and notify URL
 * into a parameter map, signs that map with RSA2_PRIVATE, and appends the signature after "&".
 */
package com.zalsatra.genesis.order.pay;

import java.util.Map;

public class AlipayHelper {

    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";

    public String getPayInfo(String biz_content, String notifyUrl) {

        Map<String, String> orderInfoMap = OrderInfoUtil2_0.buildOrderParamMap(biz_content, notifyUrl);

        String orderParam = OrderInfoUtil2_0.buildOrderParam(orderInfoMap);

        String privateKey = RSA2_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(orderInfoMap, privateKey);
        final String orderInfo = orderParam + "&" + sign;

        return orderInfo;
    }
}
