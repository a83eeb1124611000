/*
 * Holds an order's status, total fee, order number and creation time, all as strings set once
 * through the constructor.
 */
package com.telrevo.bean;

/**
 * 订单状态
 */
public class AliPayOrderStateBean {
    private String status;
    private String total_fee;
    private String order_sn;
    private String create_time;

    /**
     * No setters exist, so values can only be given here.
     */
    public AliPayOrderStateBean(String status, String total_fee, String order_sn, String create_time) {
        this.status = status;
        this.total_fee = total_fee;
        this.order_sn = order_sn;
        this.create_time = create_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getOrder_sn() {
        return order_sn;
    }
}
