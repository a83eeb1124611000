/*
 * Immutable holder for the username, nickname and avatar handed over after login, with values
 * fixed in the constructor.
 */
package com.telrevo.bean;

/**
 * 登录成功后交给游戏的用户信息
 */
public class UserInfoBean {
    private String username;
    private String nickname;
    private String head_img;

    public UserInfoBean(String username, String nickname, String head_img) {
        this.username = username;
        this.nickname = nickname;
        this.head_img = head_img;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }
}
