/*
 * Immutable holder for personal-centre data, with every field kept as the string passed to the
 * constructor. The coin fields and the message count are returned as text and never parsed into
 * numbers.
 */
package com.telrevo.bean;

/**
 * 个人中心信息
 */
public class UserCenterInfo {
    private String username;
    private String nickname;
    private String head_img;
    private String mobile;
    private String back_coin;
    private String coin;
    private String message;

    public UserCenterInfo(String username, String nickname, String head_img, String mobile,
                          String back_coin, String coin, String message) {
        this.username = username;
        this.nickname = nickname;
        this.head_img = head_img;
        this.mobile = mobile;
        this.back_coin = back_coin;
        this.coin = coin;
        this.message = message;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * 未绑定手机时服务器返回字符串 "null"，调用方用 equals 比较，所以这里不返回 null
     */
    public String getMobile() {
        // A null field is mapped to the literal text "null", so a missing value and the server's
        // "null" compare the same way.
        return mobile == null ? "null" : mobile;
    }

    public String getBack_coin() {
        return back_coin;
    }

    public String getCoin() {
        return coin;
    }

    /**
     * 未读消息，"0" 表示没有
     */
    public String getMessage() {
        return message;
    }
}
