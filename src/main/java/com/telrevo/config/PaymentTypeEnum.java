/*
 * Lists four payment methods; ByteDanceHelper.onEventPurchase takes one for its log line.
 */
package com.telrevo.config;

/**
 * 支付方式
 */
public enum PaymentTypeEnum {
    AliPay, NativeWechatPay, H5WechatPay, UnionPay
}
