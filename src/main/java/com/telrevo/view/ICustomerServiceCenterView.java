/*
 * Adds a single callback to IBaseView, which hands a ContactUsBean to the screen for display.
 */
package com.telrevo.view;

import com.telrevo.bean.ContactUsBean;

/**
 * 客服中心页
 */
public interface ICustomerServiceCenterView extends IBaseView {
    void setText(ContactUsBean contactUsBean);
}
