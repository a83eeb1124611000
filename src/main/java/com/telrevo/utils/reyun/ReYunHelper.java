/*
 * Attribution event hooks that only log. Each static method writes its arguments through KLog.e,
 * sends nothing elsewhere and keeps no state, so the calls may come in any order, and init need
 * not come first.
 */
package com.telrevo.utils.reyun;

import android.content.Context;

import com.telrevo.config.PaymentTypeEnum;
import com.telrevo.utils.log.KLog;

/**
 * 热云归因的胶水层。热云 SDK 不在本构建中，每个打点事件只写一行日志。
 */
public class ReYunHelper {

    public static void init(Context context, String key4) {
        KLog.e("ReYun init key=" + key4);
    }

    public static void setRegisterWithAccountID(String accountId) {
        KLog.e("ReYun setRegisterWithAccountID accountId=" + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        KLog.e("ReYun setLoginSuccessBusiness accountId=" + accountId);
    }

    public static void setOrder(String orderSn, String totalFee) {
        KLog.e("ReYun setOrder orderSn=" + orderSn + " totalFee=" + totalFee);
    }

    public static void setPayment(String orderSn, PaymentTypeEnum paymentType, String totalFee) {
        // The enum is joined through string conversion, so its toString() is logged, or "null"
        // when no payment type is given.
        KLog.e("ReYun setPayment orderSn=" + orderSn + " paymentType=" + paymentType + " totalFee=" + totalFee);
    }

    public static void exitSdk() {
        KLog.e("ReYun exitSdk");
    }
}
