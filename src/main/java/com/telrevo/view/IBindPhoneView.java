/*
 * Adds to IBaseView a set of commands for the screen, such as count down, close and start
 * follow-up screens, plus getters that hand its account, password and a JSON string to the caller.
 */
package com.telrevo.view;

/**
 * 绑定手机页
 */
public interface IBindPhoneView extends IBaseView {
    void startCalculateUnreadMessage();

    void startRealNameAuthentication();

    void countDown();

    void startFloatView();

    void calculateTime();

    void bindPhoneSuccess(String giftCardNo);

    void close();

    String getAccount();

    String getPassword();

    String getJson();
}
