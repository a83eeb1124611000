/*
 * Adds two commands to IBaseView: one starts a countdown timer and one moves on to login.
 */
package com.telrevo.view;

/**
 * 已绑定手机的找回密码页
 */
public interface IForgetPasswordHaveBindPhoneView extends IBaseView {
    void countDownTimer();

    void goToLogin();
}
