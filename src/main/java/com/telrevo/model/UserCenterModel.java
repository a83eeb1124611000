/*
 * Loads the user-center profile and coin balances with a token-bearing POST and maps them into a
 * UserCenterInfo for the caller. A status of 0 in the response terminates the process before the
 * callback runs. A separate method caches an unread-message flag.
 */
package com.telrevo.model;

import android.text.TextUtils;

import com.telrevo.bean.UserCenterInfo;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.SharedPreferencesUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * KxyxSDK
 * 用户中心数据处理层
 */
public class UserCenterModel {

    /**
     * 获取用户信息
     *
     * @param valueCallBack 回调
     */
    public void getUserInfo(ValueCallBack<UserCenterInfo> valueCallBack) {
        // The request body is empty; the user is identified only by whatever postWithToken adds.
        HashMap<String, String> params = new HashMap<>();
        MyHttpUtils.postWithToken(HttpConstants.URL_USER_INFO, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject data = jsonObject.optJSONObject("data");
                String username = data.optString("username");
                String nickname = data.optString("nickname");
                String headImg = data.optString("head_img");
                String mobile = data.optString("mobile");
                String backCoin = data.optString("back_coin");
                String coin = data.optString("coin");
                String message = data.optString("message");
                String status = data.optString("status");
                // Only the exact string 0 triggers exit. A missing status yields an empty string,
                // and the flow continues.
                if(TextUtils.equals(status,"0")){
                    System.exit(0);
                }
                UserCenterInfo userCenterInfo = new UserCenterInfo(username, nickname, headImg, mobile, backCoin, coin, message);
                valueCallBack.onSuccess(userCenterInfo);
            }

            @Override
            public void onFail(String msg) {
                valueCallBack.onFail(msg);
            }
        });
    }

    /**
     * 保存是否有未读消息
     *
     * @param message 0 无消息 1 有消息
     */
    public void saveUnreadMessage(String message) {
        // A null flag is stored as 0, meaning no unread messages, so the stored value is never
        // null.
        if (message == null) {
            message = "0";
        }
        SharedPreferencesUtil.save("IS_UNREAD", message);
    }

}
