/*
 * Holds a record count and a list of recharge entries. The outer setters let the list be filled
 * after construction, and each entry's fields are set once through its constructor.
 */
package com.telrevo.bean;

import java.util.List;

/**
 * 充值记录
 */
public class RechargeRecordBean {
    private String count;
    private List<DataBean> data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the list itself; the recharge adapter can share it.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String username;
        private String pay_bank_name;
        /**
         * A boxed Double, so it may be null; the adapter formats it with two decimals, and a null
         * shows as "null".
         */
        private Double money;
        private String create_time;
        private String order_sn;

        /**
         * Parameters follow the field order; username has no getter and is not shown by the
         * adapter.
         */
        public DataBean(String username, String pay_bank_name, Double money, String create_time, String order_sn) {
            this.username = username;
            this.pay_bank_name = pay_bank_name;
            this.money = money;
            this.create_time = create_time;
            this.order_sn = order_sn;
        }

        public String getPay_bank_name() {
            return pay_bank_name;
        }

        public Double getMoney() {
            return money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_sn() {
            return order_sn;
        }
    }
}
