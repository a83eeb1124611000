/*
 * Holds a coupon count and a list of coupon entries. Both levels implement Serializable, so a
 * whole bean can be written with Java serialization or put in an Intent extra. There are no
 * setters or constructors, so values arrive only by a mapper that sets fields directly.
 */
package com.telrevo.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 代金券列表，由 Gson 从整个返回解析
 */
public class CouponBean implements Serializable {
    private String count;
    /**
     * Declared as ArrayList rather than List; ArrayList is itself Serializable.
     */
    private ArrayList<DataBean> data;

    public String getCount() {
        return count;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * Must stay Serializable as well, since the outer bean's list holds these and serialization
     * writes them along with it.
     */
    public static class DataBean implements Serializable {
        private String discount_id;
        private String discount_info;
        private String after_money;
        private String name;
        /**
         * Kept as a string; the coupon list shows it unchanged after the yuan sign.
         */
        private String money;
        private String use_condition;
        private String end_time;

        public String getDiscount_id() {
            return discount_id;
        }

        public String getDiscount_info() {
            return discount_info;
        }

        public String getAfter_money() {
            return after_money;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getUse_condition() {
            return use_condition;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
