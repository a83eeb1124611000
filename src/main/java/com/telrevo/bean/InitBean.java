/*
 * Holds one string, is_certification, set through the constructor.
 */
package com.telrevo.bean;

/**
 * 初始化结果：是否开启实名认证
 */
public class InitBean {
    private String is_certification;

    public InitBean(String is_certification) {
        this.is_certification = is_certification;
    }

    public String getIs_certification() {
        return is_certification;
    }
}
