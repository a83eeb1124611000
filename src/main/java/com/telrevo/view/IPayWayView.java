/*
 * Adds a call that closes the screen and one that pushes a balance update as an AnotherPayBean.
 */
package com.telrevo.view;

import com.telrevo.bean.AnotherPayBean;

/**
 * 支付方式选择页
 */
public interface IPayWayView extends IBaseView {
    void finishPayWay();

    void updateBalanceOfAnotherPay(AnotherPayBean anotherPayBean);
}
