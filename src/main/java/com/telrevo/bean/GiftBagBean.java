/*
 * Holds a gift-bag count and a list of entries. Each entry's eight strings are set once through
 * its constructor. The outer bean has setters so its count and list can be filled after
 * construction.
 */
package com.telrevo.bean;

import java.util.List;

/**
 * 礼包列表
 */
public class GiftBagBean {
    private String count;
    private List<DataBean> data;

    public void setCount(String count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list itself; callers that pass it on to an adapter share it.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        // 为空表示还不能领取
        private String card_id;
        /**
         * Card number; the name alone does not say whether it is shown anywhere.
         */
        private String card_no;
        private String card_type_id;
        private String game_id;
        private String game_name;
        private String name;
        private String pic_url;
        private String type_desc;

        /**
         * Parameters follow the field order; any of them may be null, and the gift-bag adapter
         * shows only name and type_desc.
         */
        public DataBean(String card_id, String card_no, String card_type_id, String game_id,
                        String game_name, String name, String pic_url, String type_desc) {
            this.card_id = card_id;
            this.card_no = card_no;
            this.card_type_id = card_type_id;
            this.game_id = game_id;
            this.game_name = game_name;
            this.name = name;
            this.pic_url = pic_url;
            this.type_desc = type_desc;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getName() {
            return name;
        }

        public String getType_desc() {
            return type_desc;
        }
    }
}
