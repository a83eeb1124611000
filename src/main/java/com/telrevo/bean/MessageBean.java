/*
 * Holds a message count and a list of entries, each with an id, title, send time and read flag.
 * The outer setters let both be filled after construction.
 */
package com.telrevo.bean;

import java.util.List;

/**
 * 消息列表
 */
public class MessageBean {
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
     * Stores the list itself; the message adapter can be built on the same list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String message_id;
        private String title;
        private String send_time;
        // "0" 未读
        private String is_read;

        /**
         * Parameters follow the field order; is_read is the value the adapter compares with "0".
         */
        public DataBean(String message_id, String title, String send_time, String is_read) {
            this.message_id = message_id;
            this.title = title;
            this.send_time = send_time;
            this.is_read = is_read;
        }

        public String getMessage_id() {
            return message_id;
        }

        public String getTitle() {
            return title;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getIs_read() {
            return is_read;
        }
    }
}
