/*
 * List callbacks: data arrives through getCount, there are separate empty and refresh states, and
 * copySuccess carries the card number.
 */
package com.telrevo.view;

import com.telrevo.bean.GiftBagBean;

/**
 * 我的礼包页
 */
public interface IMyGiftBagView extends IBaseView {
    void getCount(GiftBagBean bean);

    void empty();

    void refresh();

    void copySuccess(String card_no);
}
