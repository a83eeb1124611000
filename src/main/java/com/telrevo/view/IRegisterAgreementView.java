/*
 * Adds one call that hands the agreement text to the screen for display.
 */
package com.telrevo.view;

/**
 * 注册协议页
 */
public interface IRegisterAgreementView extends IBaseView {
    void setAgreement(String content);
}
