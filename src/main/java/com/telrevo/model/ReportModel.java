/*
 * Reports in-game chat lines and role server and level changes to the backend. Each report is a
 * POST that combines the caller's values with the SDK game ID and the cached account name. Neither
 * method takes a callback. Results go to listeners held on the KxyxSDK singleton, which are read
 * only when the reply arrives. Each success reply is reduced to its data.err and data.errmsg
 * values in a ReportBean, and failures pass the message through. One reportUpgrade overload routes
 * to a separate endpoint depending on MyConstants.SILAS_ID.
 */
package com.telrevo.model;

import android.text.TextUtils;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.ReportBean;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no state; every call reads the singleton and the shared preferences afresh.
 */
public class ReportModel {
    /**
     * 获取用户名
     *
     * @return 用户名
     */
    public String getUserName() {
        // Reads the account name cached at login or registration. Before any login it falls back
        // to an empty string, which is then sent as the account or username parameter.
        return (String) SharedPreferencesUtil.get("account", "");
    }

    /**
     * 上报聊天记录
     *
     * @param server_id   游戏服务器id
     * @param server_name 游戏服务器名称
     * @param role_id     角色id
     * @param role_name   角色名称
     * @param vip         角色vip
     * @param time        时间戳
     * @param info        聊天内容
     * @param type        频道类型
     */
    public void reportChatLog(String server_id, String server_name, String role_id, String role_name, String vip, String time, String info, String type) {
        // The singleton is captured once, so both response handlers read their listener from the
        // same instance.
        KxyxSDK instance = KxyxSDK.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("game_id", instance.getGameId());
        // The chat report sends the cached name under the key account, while both upgrade reports
        // use username.
        params.put("account", getUserName());
        params.put("server_id", server_id);
        params.put("server_name", server_name);
        params.put("role_id", role_id);
        params.put("role_name", role_name);
        params.put("vip", vip);
        params.put("time", time);
        params.put("info", info);
        params.put("type", type);
        MyHttpUtils.post(HttpConstants.URL_REPORT_CHAT_LOG, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The backend's own status travels inside data as err and errmsg, so a transport
                // success may still carry an error code. The bean forwards both without judging
                // them, and optInt returns 0 when err is missing.
                JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                int err = dataJsonObject.optInt("err");
                String errmsg = dataJsonObject.optString("errmsg");
                ReportBean reportBean = new ReportBean(err, errmsg);
                // The listener is read at reply time, so one set after the call but before the
                // reply still receives it. If none is set, the result is dropped.
                KxyxSDK.onChatLogListener onChatLogListener = instance.mOnChatLogListener;
                if (null != onChatLogListener) {
                    onChatLogListener.onSuccess(reportBean);
                }
            }

            @Override
            public void onFail(String msg) {
                // Failures likewise reach only the chat-log listener, if one is set.
                KxyxSDK.onChatLogListener onChatLogListener = instance.mOnChatLogListener;
                if (null != onChatLogListener) {
                    onChatLogListener.onFail(msg);
                }
            }
        });
    }

    /**
     * 上报修改区服信息
     *
     * @param server_name     游戏服务器名称
     * @param server_id       游戏服务器id
     * @param role_name       角色名称
     * @param role_id         角色id
     * @param level           角色等级
     * @param create_role_time 角色创建时间戳，用于接收游戏内角色的创建时间
     */
    public void reportUpgrade(String server_name, String server_id, String role_name, String role_id, String level, String create_role_time) {
        // Unlike the shorter overload, this one also sends create_role_time.
        KxyxSDK instance = KxyxSDK.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("game_id", instance.getGameId());
        params.put("username", getUserName());
        params.put("server_name", server_name);
        params.put("server_id", server_id);
        params.put("role_id", role_id);
        params.put("role_name", role_name);
        params.put("level", level);
        params.put("create_role_time", create_role_time);
        // role_platform is sent as the fixed value 1 in both overloads.
        params.put("role_platform", "1");
        // When SILAS_ID equals cj655, the report goes through postWithCJ655 to a separate
        // hard-coded endpoint instead of URL_REPORT_UPGRADE. For any other SILAS_ID the else
        // branch is taken. Both branches parse the reply and notify the upgrade listener in the
        // same way.
        if (TextUtils.equals(MyConstants.SILAS_ID, "cj655")) {
            MyHttpUtils.postWithCJ655("https://role.channel.example/api.php?m=player&a=reported_data2", params, new ValueCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    int err = dataJsonObject.optInt("err");
                    String errmsg = dataJsonObject.optString("errmsg");
                    ReportBean reportBean = new ReportBean(err, errmsg);
                    KxyxSDK.onUpgradeListener onUpgradeListener = instance.mOnUpgradeListener;
                    if (null != onUpgradeListener) {
                        onUpgradeListener.onSuccess(reportBean);
                    }
                }

                @Override
                public void onFail(String msg) {
                    KxyxSDK.onUpgradeListener onUpgradeListener = instance.mOnUpgradeListener;
                    if (null != onUpgradeListener) {
                        onUpgradeListener.onFail(msg);
                    }
                }
            });
        } else {
            // This default route is also the only one the five-argument overload uses.
            MyHttpUtils.post(HttpConstants.URL_REPORT_UPGRADE, params, new ValueCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    int err = dataJsonObject.optInt("err");
                    String errmsg = dataJsonObject.optString("errmsg");
                    ReportBean reportBean = new ReportBean(err, errmsg);
                    KxyxSDK.onUpgradeListener onUpgradeListener = instance.mOnUpgradeListener;
                    if (null != onUpgradeListener) {
                        onUpgradeListener.onSuccess(reportBean);
                    }
                }

                @Override
                public void onFail(String msg) {
                    KxyxSDK.onUpgradeListener onUpgradeListener = instance.mOnUpgradeListener;
                    if (null != onUpgradeListener) {
                        onUpgradeListener.onFail(msg);
                    }
                }
            });
        }
    }

    /**
     * 上报修改区服信息
     *
     * @param server_name 游戏服务器名称
     * @param server_id   游戏服务器id
     * @param role_name   角色名称
     * @param role_id     角色id
     * @param level       角色等级
     */
    public void reportUpgrade(String server_name, String server_id, String role_name, String role_id, String level) {
        // Same as the six-argument overload but without create_role_time. It never takes the
        // SILAS_ID-dependent route and always posts to URL_REPORT_UPGRADE.
        KxyxSDK instance = KxyxSDK.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("game_id", instance.getGameId());
        params.put("username", getUserName());
        params.put("server_name", server_name);
        params.put("server_id", server_id);
        params.put("role_id", role_id);
        params.put("role_name", role_name);
        params.put("level", level);
        params.put("role_platform", "1");
        MyHttpUtils.post(HttpConstants.URL_REPORT_UPGRADE, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                int err = dataJsonObject.optInt("err");
                String errmsg = dataJsonObject.optString("errmsg");
                ReportBean reportBean = new ReportBean(err, errmsg);
                // Both overloads deliver to the same mOnUpgradeListener, so a listener cannot tell
                // which overload produced a result.
                KxyxSDK.onUpgradeListener onUpgradeListener = instance.mOnUpgradeListener;
                if (null != onUpgradeListener) {
                    onUpgradeListener.onSuccess(reportBean);
                }
            }

            @Override
            public void onFail(String msg) {
                KxyxSDK.onUpgradeListener onUpgradeListener = instance.mOnUpgradeListener;
                if (null != onUpgradeListener) {
                    onUpgradeListener.onFail(msg);
                }
            }
        });
    }
}
