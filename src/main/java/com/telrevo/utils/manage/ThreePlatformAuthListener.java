/*
 * Receives the result of a third-party authorisation: user info on success, or an error or a
 * cancel signal.
 */
package com.telrevo.utils.manage;

/**
 * 三方授权结果回调
 */
public interface ThreePlatformAuthListener {

    void onAuthComplete(ThreePlatformUserInfoEntity info);

    void onAuthError();

    void onAuthCancel();
}
