/*
 * Registers an account by posting the username, an MD5 hash of the password, game and channel IDs
 * and a device identifier. On success it caches the returned profile and login flags in shared
 * preferences and builds a UserInfoBean. That bean goes first to the caller's callback and then to
 * the SDK-wide login listener, if one is set. Failures reach only the caller's callback.
 */
package com.telrevo.model;

import android.text.TextUtils;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.UserInfoBean;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.DeviceIdUtil;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * KxyxSDK
 * 注册页面的数据层
 */
public class RegisterModel {
    /**
     * 注册
     *
     * @param username 用户名
     * @param password 密码
     * @param callBack 数据回调
     */
    public void register(String username, String password, ValueCallBack<UserInfoBean> callBack) {
        KxyxSDK kxyxSDK = KxyxSDK.getInstance();

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("username", username);
        // The server receives only the MD5 hash of the password, and the same hash is what gets
        // cached after a successful reply.
        requestParams.put("password", MD5Util.getMd5(password));
        requestParams.put("game_type", "1");
        requestParams.put("game_id", kxyxSDK.getGameId());
        requestParams.put("unique_flag", DeviceIdUtil.getDeviceId()); //唯一标识，android有设备ID决定
        requestParams.put("channel_id", kxyxSDK.getChannelId());  //渠道ID
        MyHttpUtils.post(HttpConstants.URL_REGISTER, requestParams, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                // The cached account name comes from the server's reply, not from the argument.
                // optString gives an empty string for any missing field.
                String accountName = dataJsonObject.optString("username");
                String nickname = dataJsonObject.optString("nickname");
                String headImg = dataJsonObject.optString("head_img");
                String mobile = dataJsonObject.optString("mobile");
                //返回数据，保存当前登录用户信息
                //1、error状态保存
                SharedPreferencesUtil.save("isAuth", false);
                //2、接口需要的信息：用户名、密码
                SharedPreferencesUtil.save("isAuto", true);
                SharedPreferencesUtil.save("account", accountName);
                // The cached pass is the same hash that was sent in the request.
                SharedPreferencesUtil.save("pass", MD5Util.getMd5(password));
                SharedPreferencesUtil.save("isLogin", true);
                //3、个人中心的数据：昵称、头像
                SharedPreferencesUtil.save("nickname", nickname);
                SharedPreferencesUtil.save("head_img", headImg);
                //4、是否是登录状态
                SharedPreferencesUtil.save("isLogin", true);
                //5、手机号码
                SharedPreferencesUtil.save("mobile", mobile);

                // The user ID is prefixed with MyConstants.SILAS_ID unless that constant equals
                // muzhi8, in which case the bare account name is used. For example, SILAS_ID "ab"
                // and account "u1" give "abu1".
                UserInfoBean userInfoBean = new UserInfoBean((TextUtils.equals(MyConstants.SILAS_ID, "muzhi8") ? "" : MyConstants.SILAS_ID) + accountName,
                        nickname, headImg);
                callBack.onSuccess(userInfoBean);
                //SDK登录回调
                KxyxSDK.onLoginListener onLoginListener = KxyxSDK.getInstance().mOnLoginListener;
                if (null != onLoginListener) {
                    onLoginListener.onSuccess(userInfoBean);
                }
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }
}
