/*
 * Holds three contact values as strings, set once through the constructor; qq and tel have
 * getters.
 */
package com.telrevo.bean;

/**
 * 客服联系方式
 */
public class ContactUsBean {
    private String qq;
    private String tel;
    private String wechat;

    public ContactUsBean(String qq, String tel, String wechat) {
        this.qq = qq;
        this.tel = tel;
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public String getTel() {
        return tel;
    }
}
