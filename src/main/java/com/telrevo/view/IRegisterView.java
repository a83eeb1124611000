/*
 * checkAgreement is the only query and returns a boolean from the screen. The other methods
 * command the screen to finish or to start follow-up screens.
 */
package com.telrevo.view;

/**
 * 账号注册页
 */
public interface IRegisterView extends IBaseView {
    boolean checkAgreement();

    void startCalculateUnreadMessage();

    void startRealNameAuthentication();

    void finishRegister();

    void startServiceIntent();

    void calculateTime();
}
