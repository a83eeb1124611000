/*
 * Base contract for the view interfaces here: two calls that show and hide a loading indicator,
 * and two toast calls that each take the message text.
 */
package com.telrevo.view;

/**
 * 所有页面共有的视图接口
 */
public interface IBaseView {
    void showLoading();

    void hideLoading();

    void showToast(String msg);

    void showToasts(String msg);
}
