/*
 * Fetches the user's two coin balances, back_coin and coin, from URL_USER_INFO. It hands them to
 * the caller as an AnotherPayBean, both kept as the strings the server sent.
 */
package com.telrevo.model;

import com.telrevo.bean.AnotherPayBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.HashMap;

import org.json.JSONObject;

public class PayWayModel {
    public void getUserInfo(final ValueCallBack<AnotherPayBean> callBack) {
        HashMap<String, String> map = new HashMap<>();

        // No parameters are added to the map. A missing balance key reads as an empty string
        // through optString.
        MyHttpUtils.postWithToken(HttpConstants.URL_USER_INFO, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject result) {

                JSONObject dataJsonObject = result.optJSONObject("data");

                String back_coin = dataJsonObject.optString("back_coin");
                String coin = dataJsonObject.optString("coin");

                AnotherPayBean anotherPayBean = new AnotherPayBean(back_coin, coin);

                callBack.onSuccess(anotherPayBean);
            }

            @Override
            public void onFail(final String msg) {
                callBack.onFail(msg);
            }
        });
    }
}
