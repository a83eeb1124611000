package com.telrevo.model;

import android.text.TextUtils;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.UserInfoBean;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号
 */

public class BindPhoneModel {

    //绑定手机号
    public void bindPhone(String mobile, String captcha, String account, String password, final ValueCallBack<String> valueCallBack) {
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        params.put("username", account);
        params.put("password", password);
        params.put("game_id", KxyxSDK.getInstance().getGameId());

        MyHttpUtils.post(HttpConstants.URL_BIND_PHONE, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String error) {
                valueCallBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                String info = obj.optString("info");
                valueCallBack.onSuccess(info);
                SharedPreferencesUtil.save("mobile", mobile);
            }
        });
    }

    // 保存登录信息并通知登录回调
    public  void saveCache(String json){
        try {
            JSONObject data = new JSONObject(json);
            String username = data.optString("username");
            String nickname = data.optString("nickname");
            String head_img = data.optString("head_img");
            String mobile = data.optString("mobile");
            String password = data.optString("password");
            SharedPreferencesUtil.save("isAuto",true);
            SharedPreferencesUtil.save("account",username);
            SharedPreferencesUtil.save("pass",MD5Util.getMd5(password));
            SharedPreferencesUtil.save("isLogin", true);
            SharedPreferencesUtil.save("nickname", nickname);
            SharedPreferencesUtil.save("head_img", head_img);
            SharedPreferencesUtil.save("mobile", mobile);


            KxyxSDK kxyx = KxyxSDK.getInstance();
            if (null != kxyx.mOnLoginListener) {
                kxyx.mOnLoginListener.onSuccess( new UserInfoBean(TextUtils.equals(MyConstants.SILAS_ID,"muzhi8")?username: MyConstants.SILAS_ID +username, nickname, head_img));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //发送验证码
    public void sendCheckCode(String mobile, String code_type,String account,String password,final ValueCallBack<String> valueCallBack) {
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code_type", code_type);
        params.put("username",account);
        params.put("password",password);

        MyHttpUtils.post(HttpConstants.URL_SEND_CHECK_CODE, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String error) {
                valueCallBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject response) {
                String info = response.optString("info");
                valueCallBack.onSuccess(info);
            }
        });

    }

    //发送验证码
    public void sendCheckCode(String mobile, String code_type,final ValueCallBack<String> valueCallBack) {
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code_type", code_type);

        MyHttpUtils.postWithToken(HttpConstants.URL_SEND_CHECK_CODE, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String error) {
                valueCallBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject response) {
                String info = response.optString("info");
                valueCallBack.onSuccess(info);
            }
        });

    }

    //绑定手机号
    public void bindPhone(String mobile, String captcha, final ValueCallBack<String> valueCallBack) {
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        params.put("game_id", KxyxSDK.getInstance().getGameId());

        MyHttpUtils.postWithToken(HttpConstants.URL_BIND_PHONE, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String error) {
                valueCallBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                JSONObject data = obj.optJSONObject("data");
                String card_no = data.optString("card_no");
                valueCallBack.onSuccess(card_no);
                SharedPreferencesUtil.save("mobile", mobile);
            }
        });
    }
}
