/*
 * Tracks whether the app runs in the ByteDance channel, tags requests with the device id as muid
 * in that channel, triggers a one-time activation report, and logs attribution events. The channel
 * flag set by init gates both setMuid and the activation, while the event methods log regardless
 * of channel.
 */
package com.telrevo.utils.bytedance;

import android.content.Context;
import android.text.TextUtils;

import com.telrevo.config.PaymentTypeEnum;
import com.telrevo.model.ByteDanceModel;
import com.telrevo.utils.DeviceIdUtil;
import com.telrevo.utils.log.KLog;

import java.util.Map;

/**
 * 头条归因的胶水层。头条归因 SDK 不在本构建中：渠道标志、请求中的 muid、激活上报和用户 id 是真实逻辑，
 * 每个打点事件只写一行日志。
 */
public class ByteDanceHelper {
    //头条渠道，init 时给了 key5 即是
    public static boolean IS_BYTE_DANCE_CHANNEL = false;
    //本进程是否已上报激活
    private static boolean sActiveReported = false;
    private static String sUserUniqueID;

    /**
     * KxyxSDK 调用两次：initApplication 中（设备 id 尚未就绪）和 init 中。
     * 头条渠道下，在第一次拿得到设备 id 时上报激活，每个进程一次。
     */
    public static void init(Context context, String key5, String key8) {
        // Recomputed on every call, so a later call with an empty key5 turns the channel off
        // again.
        IS_BYTE_DANCE_CHANNEL = !TextUtils.isEmpty(key5);
        if (IS_BYTE_DANCE_CHANNEL && !sActiveReported && DeviceIdUtil.getDeviceId() != null) {
            // The flag is set before active() runs, so a failed report is not retried in this
            // process.
            sActiveReported = true;
            new ByteDanceModel().active();
        }
    }

    /**
     * 头条渠道下，把本设备 id 作为 muid 加入请求参数
     */
    public static void setMuid(Map<String, String> params) {
        if (IS_BYTE_DANCE_CHANNEL) {
            // Before DeviceIdUtil is initialised the id is null; MyHttpUtils then sends muid with
            // an empty value.
            params.put("muid", DeviceIdUtil.getDeviceId());
        }
    }

    /**
     * 登录用户 id，退出登录时为 null
     */
    public static void setUserUniqueID(String userId) {
        sUserUniqueID = userId;
        KLog.e("ByteDance setUserUniqueID userId=" + userId);
    }

    public static void onEventRegister(String method) {
        KLog.e("ByteDance onEventRegister method=" + method);
    }

    public static void onEventPurchase(String payChannel, PaymentTypeEnum paymentType, boolean success, String totalFee) {
        KLog.e("ByteDance onEventPurchase payChannel=" + payChannel + " paymentType=" + paymentType
                + " success=" + success + " totalFee=" + totalFee);
    }

    public static void onEventCreateGameRole(String roleName) {
        KLog.e("ByteDance onEventCreateGameRole roleName=" + roleName);
    }

    public static void onEventUpdateLevel(int level) {
        KLog.e("ByteDance onEventUpdateLevel level=" + level);
    }
}
