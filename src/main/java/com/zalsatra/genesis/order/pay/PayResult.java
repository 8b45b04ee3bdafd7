package com.zalsatra.genesis.order.pay;

import java.util.Map;

/**
 * 支付宝支付结果: the resultStatus entry of the map that payV2 returns; "9000" means paid.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
