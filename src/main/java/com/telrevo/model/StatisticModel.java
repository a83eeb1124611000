/*
 * Sends a one-shot launch statistic with the game ID, channel ID, a fixed platform value of 1 and
 * the device identifier. The reply and any failure are ignored, so callers get no feedback.
 */
package com.telrevo.model;

import com.telrevo.KxyxSDK;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.DeviceIdUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * KxyxSDK
 * 统计功能数据层
 */
public class StatisticModel {

    /**
     * 游戏启动
     * 用于游戏启动
     */
    public void statisticLaunch() {
        KxyxSDK kxyxSDK = KxyxSDK.getInstance();

        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", kxyxSDK.getGameId());
        params.put("channel_id", kxyxSDK.getChannelId());
        params.put("platform", "1");
        params.put("udid", DeviceIdUtil.getDeviceId());
        // Both handlers are empty, so a failed report is not surfaced to anyone from here.
        MyHttpUtils.post(HttpConstants.URL_FIRST_LOAD, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
