/*
 * Commands a caller can give the screen beyond IBaseView, such as starting follow-up screens,
 * passing a JSONObject to startTryPlay or passing a mobile number to startForgetPassword.
 */
package com.telrevo.view;

import org.json.JSONObject;

/**
 * 登录页
 */
public interface ILoginView extends IBaseView {
    void startCalculateUnreadMessage();

    void startRealNameAuthentication();

    void startCustomerService();

    void finishLogin();

    void startFloatView();

    void calculateTime();

    void startTryPlay(JSONObject jsonObject);

    void startForgetPassword(String mobile);
}
