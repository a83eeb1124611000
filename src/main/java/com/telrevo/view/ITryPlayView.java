/*
 * setAccountAndPassword hands the screen one message string. The other methods switch to login,
 * start the floating view or follow-up screens, or close the screen.
 */
package com.telrevo.view;

/**
 * 试玩页
 */
public interface ITryPlayView extends IBaseView {
    void setAccountAndPassword(String msg);

    void goToLoginActivity();

    void startFloatView();

    void startCalculateUnreadMessage();

    void calculateTime();

    void startRealNameAuthentication();

    void close();
}
