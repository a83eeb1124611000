/*
 * Unlike most views here, this one also answers queries: it supplies its Activity, the chosen pay
 * channel and the discount id, and it receives coupons and the URLs to open.
 */
package com.telrevo.view;

import android.app.Activity;

import com.telrevo.bean.CouponBean;

/**
 * 支付页
 */
public interface IPayView extends IBaseView {
    Activity getActivity();

    void finishPayView();

    String getPayChannel();

    void getCouponSuccess(CouponBean couponBean);

    String getDiscountId();

    void startWechatPayActivity(String url);

    void startUnionPayActivity(String url);
}
