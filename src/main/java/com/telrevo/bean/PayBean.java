/*
 * Holds the result of placing an order: android_params and the order number out_trade_no, both
 * strings set through the constructor.
 */
package com.telrevo.bean;

/**
 * 下单结果：支付参数或支付页面地址，以及订单号
 */
public class PayBean {
    private String android_params;
    private String out_trade_no;

    public PayBean(String android_params, String out_trade_no) {
        this.android_params = android_params;
        this.out_trade_no = out_trade_no;
    }

    public String getAndroid_params() {
        return android_params;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }
}
