package com.telrevo.model;

import com.telrevo.KxyxSDK;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.DeviceIdUtil;
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.log.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ByteDanceModel {

    /**
     * 激活
     */
    public void active() {
        final Map<String, String> params = new HashMap<>();
        params.put("game_id", KxyxSDK.getInstance().getGameId());
        //适配bytedance
        ByteDanceHelper.setMuid(params);
        params.put("channel_id", KxyxSDK.getInstance().getChannelId());//发包渠道
        params.put("unique_flag", DeviceIdUtil.getDeviceId());
        MyHttpUtils.post(HttpConstants.BYTEDANCE_ACTIVE, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String error) {
                KLog.e("激活失败"+error);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                KLog.e("激活成功");
            }


        });

    }
}
