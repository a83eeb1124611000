/*
 * Sets a KuaiShou channel flag from init and logs attribution events such as page resume and
 * pause, registration, orders, payment and role changes. The events log in every case; the flag
 * only records whether key6 was given.
 */
package com.telrevo.utils.kuaishou;

import android.content.Context;
import android.text.TextUtils;

import com.telrevo.utils.log.KLog;

/**
 * 快手归因的胶水层。快手归因 SDK 不在本构建中：渠道标志是真实逻辑，每个打点事件只写一行日志。
 */
public class KuaiShouHelper {
    //快手渠道，init 时给了 key6 即是
    public static boolean IS_KUAI_SHOU_CHANNEL = false;

    public static void init(Context context, String key6, String key7) {
        // Recomputed on each call, so a later call with an empty key6 clears it.
        IS_KUAI_SHOU_CHANNEL = !TextUtils.isEmpty(key6);
    }

    public static void onPageResume(Context context) {
        KLog.e("KuaiShou onPageResume");
    }

    public static void onPagePause(Context context) {
        KLog.e("KuaiShou onPagePause");
    }

    public static void onRegister() {
        KLog.e("KuaiShou onRegister");
    }

    public static void onOrderSubmit(String totalFee) {
        KLog.e("KuaiShou onOrderSubmit totalFee=" + totalFee);
    }

    public static void onPay(String totalFee) {
        KLog.e("KuaiShou onPay totalFee=" + totalFee);
    }

    public static void onGameCreateRole(String roleId) {
        KLog.e("KuaiShou onGameCreateRole roleId=" + roleId);
    }

    public static void onGameUpgradeRole(int level) {
        KLog.e("KuaiShou onGameUpgradeRole level=" + level);
    }
}
