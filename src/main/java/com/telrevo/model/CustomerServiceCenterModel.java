package com.telrevo.model;

import com.telrevo.bean.ContactUsBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CustomerServiceCenterModel {

    //联系我们
    public void contactUs(final ValueCallBack<ContactUsBean> callBack) {
        Map<String, String> params = new HashMap();
        params.put("contact", "联系我们");
        MyHttpUtils.post(HttpConstants.URL_CONTACT_US, params, new ValueCallBack<JSONObject>() {


            @Override
            public void onFail(String error) {
                callBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                String qq = data.optString("qq");
                String tel = data.optString("tel");
                String wechat = data.optString("wechat");
                ContactUsBean contactUs = new ContactUsBean(qq, tel, wechat);
                callBack.onSuccess(contactUs);
            }
        });
    }
}
