/*
 * Declares two result callbacks, one for success and one for failure, on top of the loading and
 * toast calls that every view gets from IBaseView.
 */
package com.telrevo.view;

/**
 * 自动登录页
 */
public interface IAutoLoginView extends IBaseView {
    void autoLoginSuccess();

    void autoLoginFail();
}
