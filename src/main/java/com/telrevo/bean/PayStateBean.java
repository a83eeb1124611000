/*
 * Holds a payment status and message as strings. The game's pay listener prints both.
 */
package com.telrevo.bean;

/**
 * 支付结果，status："1" 成功，"3" 失败，其余为订单状态
 */
public class PayStateBean {
    private String status;
    private String msg;

    public PayStateBean(String status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
