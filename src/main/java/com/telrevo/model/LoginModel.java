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
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.kuaishou.KuaiShouHelper;
import com.telrevo.utils.reyun.ReYunHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginModel {


    public void checkBindPhone(String userName, final ValueCallBack<String> callBack) {
        Map<String, String> params = new HashMap();
        params.put("username", userName);
        MyHttpUtils.post(HttpConstants.URL_CHECK_BIND_PHONE, params, new ValueCallBack<JSONObject>() {


            @Override
            public void onFail(String error) {
                callBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject response) {
                String data = response.optString("data");
                callBack.onSuccess(data);
            }
        });
    }

    /**
     * 登录
     *
     * @param isAuto
     * @param username
     * @param password
     * @param callBack
     */
    public void login(final boolean isAuto, String username, String password, final ValueCallBack<UserInfoBean> callBack) {
        // 长密码视为已保存的加密密码，与本地缓存匹配时直接使用缓存值
        if (password.length() < 20) {
            password = MD5Util.getMd5(password);
        } else {
            String savedPass = (String) SharedPreferencesUtil.get("pass", "");
            password = savedPass.contains(password) ? savedPass : MD5Util.getMd5(password);
        }
        Map<String, String> params = new HashMap();
        params.put("username", username);
        params.put("password", password);
        params.put("game_id", KxyxSDK.getInstance().getGameId());
        params.put("unique_flag", DeviceIdUtil.getDeviceId());

        params.put("channel_id", KxyxSDK.getInstance().getChannelId());
        //适配bytedance
        ByteDanceHelper.setMuid(params);

        final KxyxSDK kxyx = KxyxSDK.getInstance();
        String pw = password;
        MyHttpUtils.post(HttpConstants.URL_LOGIN, params, new ValueCallBack<JSONObject>() {


            //登录成功
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                String username = data.optString("username");
                String nickname = data.optString("nickname");
                String head_img = data.optString("head_img");
                String mobile = data.optString("mobile");
                String id_card = data.optString("identityno");
                SharedPreferencesUtil.save("isAuth", false);
                SharedPreferencesUtil.save("isAuto", isAuto);
                SharedPreferencesUtil.save("account", username);
                SharedPreferencesUtil.save("pass", pw);
                SharedPreferencesUtil.save("isLogin", true);
                SharedPreferencesUtil.save("nickname", nickname);
                SharedPreferencesUtil.save("head_img", head_img);
                SharedPreferencesUtil.save("mobile", mobile);
                SharedPreferencesUtil.save("id_card", id_card);
                //登录成功后调用sdk的回调

                UserInfoBean userInfoBean = new UserInfoBean(TextUtils.equals(MyConstants.SILAS_ID,"muzhi8")?username: MyConstants.SILAS_ID +username, nickname, head_img);

                callBack.onSuccess(userInfoBean);

                if (null != kxyx.mOnLoginListener) {
                    kxyx.mOnLoginListener.onSuccess(userInfoBean);
                }
            }


            //失败
            @Override
            public void onFail(String error) {
                SharedPreferencesUtil.save("isLogin", false);
                callBack.onFail(error);
                if (null != kxyx.mOnLoginListener) {
                    kxyx.mOnLoginListener.onFail(error);
                }
            }
        });
    }


    /**
     * 试玩
     *
     * @param callBack
     */
    public void tryPlay(final ValueCallBack<JSONObject> callBack) {
        final KxyxSDK kxyx = KxyxSDK.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("game_type", "1");//试玩模式
        params.put("game_id", kxyx.getGameId());//游戏id
        params.put("unique_flag", DeviceIdUtil.getDeviceId());//唯一标志设备id
        params.put("channel_id", kxyx.getChannelId());//发包渠道
        //适配bytedance
        ByteDanceHelper.setMuid(params);
        MyHttpUtils.post(HttpConstants.URL_TRY_PLAY, params, new ValueCallBack<JSONObject>() {


            //失败
            @Override
            public void onFail(String error) {
                SharedPreferencesUtil.save("isLogin", false);
                callBack.onFail(error);
                if (null != kxyx.mOnLoginListener) {
                    kxyx.mOnLoginListener.onFail(error);
                }
            }

            //成功
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                callBack.onSuccess(data);

            }
        });

    }

    /**
     * 微信登录
     */
    public void wechatLogin(final String unionid, String nickName, final ValueCallBack<UserInfoBean> callBack) {

        Map<String, String> params = new HashMap<>();
        params.put("username", unionid);
        params.put("password", MD5Util.getMd5(unionid + unionid + unionid));
        params.put("game_id", KxyxSDK.getInstance().getGameId());
        params.put("unique_flag", DeviceIdUtil.getDeviceId());
        params.put("channel_id", KxyxSDK.getInstance().getChannelId());
        params.put("reg_type", "wx");//注册类型 wx微信登录
        params.put("platform_unionid", unionid);
        params.put("platform_nickname", nickName);
        //适配bytedance
        ByteDanceHelper.setMuid(params);

        final KxyxSDK kxyx = KxyxSDK.getInstance();
        MyHttpUtils.post(HttpConstants.URL_LOGIN, params, new ValueCallBack<JSONObject>() {


            //登录成功
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                String username = data.optString("username");
                String nickname = data.optString("nickname");
                String head_img = data.optString("head_img");
                String mobile = data.optString("mobile");
                String id_card = data.optString("identityno");
                String isRegister = data.optString("is_register");
                SharedPreferencesUtil.save("isAuto", false);
                SharedPreferencesUtil.save("isAuth", true);
                SharedPreferencesUtil.save("account", username);
                SharedPreferencesUtil.save("pass", MD5Util.getMd5(unionid + unionid + unionid));
                SharedPreferencesUtil.save("isLogin", true);
                SharedPreferencesUtil.save("nickname", nickname);
                SharedPreferencesUtil.save("head_img", head_img);
                SharedPreferencesUtil.save("mobile", mobile);
                SharedPreferencesUtil.save("id_card", id_card);
                //注册标志 1表示本次为新注册
                String REGISTER_FLAG = "1";
                UserInfoBean userInfoBean = new UserInfoBean(TextUtils.equals(MyConstants.SILAS_ID,"muzhi8")?username: MyConstants.SILAS_ID +username, nickname, head_img);
                if (TextUtils.equals(isRegister, REGISTER_FLAG)) {
                    ReYunHelper.setRegisterWithAccountID(userInfoBean.getUsername());
                    ByteDanceHelper.onEventRegister("wechat");
                    KuaiShouHelper.onRegister();
                }
                //登录成功后调用sdk的回调
                callBack.onSuccess(userInfoBean);
                if (null != kxyx.mOnLoginListener) {
                    kxyx.mOnLoginListener.onSuccess(userInfoBean);
                }

            }


            //失败
            @Override
            public void onFail(String error) {
                SharedPreferencesUtil.save("isLogin", false);
                callBack.onFail(error);
                if (null != kxyx.mOnLoginListener) {
                    kxyx.mOnLoginListener.onFail(error);
                }
            }
        });
    }


}
