/*
 * Submits a nickname change through a token-bearing POST. It forwards the raw JSON response or the
 * failure message to the caller's untyped callback without inspecting either.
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
 */
public class UserInfoModel {

    /**
     * 修改昵称
     *
     * @param nickName 昵称
     */
    public void editNickName(String nickName, ValueCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickName);
        MyHttpUtils.postWithToken(HttpConstants.URL_CHANGE_NICKNAME, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The whole response is passed on, so any status check is left to the caller.
                callBack.onSuccess(jsonObject);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

}
