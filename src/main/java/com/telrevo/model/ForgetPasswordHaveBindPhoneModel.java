package com.telrevo.model;

import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPasswordHaveBindPhoneModel {

//重置密码接口
    public void resetPssword(String phone, String pass, String verificationCode,final ValueCallBack<String> callBack) {
        Map params=new HashMap();
        params.put("password", MD5Util.getMd5(pass));
        params.put("mobile",phone);
        params.put("captcha",verificationCode);
        MyHttpUtils.post(HttpConstants.URL_RESET_PASSWORD_HAVE_BINDED, params, new ValueCallBack<JSONObject>() {

            @Override
            public void onFail(String error) {
                callBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject response) {
                String info = response.optString("info");
                callBack.onSuccess(info);
            }
        });
    }

    public void sendVerificationCode(String phone, final ValueCallBack<String> callBack) {
        Map<String, String> params = new HashMap();
        params.put("mobile", phone);
        params.put("code_type", "2");
        MyHttpUtils.postWithToken(HttpConstants.URL_SEND_CHECK_CODE, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String error) {
                callBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject response) {
                String info = response.optString("info");

                callBack.onSuccess(info);
            }
        });

    }
}
