package com.telrevo.model;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.InitBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.DeviceIdUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InitModel {

    //初始化，获取是否需要实名认证
    public void init(final ValueCallBack<InitBean> callBack) {
        final Map<String, String> params = new HashMap<>();
        params.put("game_id", KxyxSDK.getInstance().getGameId());
        params.put("unique_flag", DeviceIdUtil.getDeviceId());
        params.put("channel_id", KxyxSDK.getInstance().getChannelId());

        MyHttpUtils.post(HttpConstants.INIT, params, new ValueCallBack<JSONObject>() {

            @Override
            public void onFail(String error) {
                callBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                JSONObject data = obj.optJSONObject("data");
                String is_certification = data.optString("is_certification");
                callBack.onSuccess(new InitBean(is_certification));
            }
        });
    }
}
