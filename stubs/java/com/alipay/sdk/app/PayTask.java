package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask, which is not part of this build. Only the members the
 * SDK calls exist. payV2 never pays: it answers at once with resultStatus 6001 (not paid), so the
 * caller goes on to ask the server for the order state, which shows the order unpaid.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付宝不在本构建中，订单未支付");
        result.put("result", "");
        return result;
    }
}
