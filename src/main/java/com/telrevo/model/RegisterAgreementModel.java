/*
 * Fetches the registration agreement text through a token-bearing POST and passes only the
 * agreement string to the caller's callback. Failure messages go through to the callback
 * unchanged.
 */
package com.telrevo.model;

import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * KxyxSDK
 * 注册协议页面数据模型
 */
public class RegisterAgreementModel {
    /**
     * 获取注册协议
     */
    public void getAgreement(ValueCallBack<String> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("agreement", "注册协议");
        MyHttpUtils.postWithToken(HttpConstants.URL_REGISTER_AGREEMENT, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The text sits under data.agreement in the response. optString yields an empty
                // string when that key is absent, so the caller may receive an empty agreement
                // rather than a failure.
                JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                String agreement = dataJsonObject.optString("agreement");
                callBack.onSuccess(agreement);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }
}
