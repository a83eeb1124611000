/*
 * checkAgreement is the only query and returns a boolean from the screen. The other methods are
 * commands, such as the countdown and the start of follow-up screens.
 */
package com.telrevo.view;

/**
 * 手机号注册页
 */
public interface IRegisterByPhoneView extends IBaseView {
    void countDown();

    boolean checkAgreement();

    void finishRegister();

    void calculateTime();

    void startRealNameAuthentication();

    void startServiceIntent();

    void startCalculateUnreadMessage();
}
