/*
 * Adds a single back() command to the loading and toast calls of IBaseView.
 */
package com.telrevo.view;

/**
 * 修改密码页
 */
public interface IModifyPwdView extends IBaseView {
    void back();
}
