/*
 * Validates a phone number, then either binds it or sends it a check code. It picks one of two
 * model overloads by whether the view currently supplies both an account and a password. With
 * those credentials, a successful bind counts as a finished login: the view closes, starts the
 * float view and unread-message counting, and the view's JSON is cached before real-name
 * authentication or timing follows. Without them, success hands the returned gift card number to
 * the view. Every network path shows loading first and hides it in both callbacks.
 */
package com.telrevo.presenter;

import android.text.TextUtils;

import com.telrevo.constant.MyConstants;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.BindPhoneModel;
import com.telrevo.utils.RegexValidateUtil;
import com.telrevo.utils.ToastUtil;
import com.telrevo.view.IBindPhoneView;

/**
 * 功能：绑定手机
 */
public class BindPhonePresenter extends BasePresenter {

    private BindPhoneModel mModel;
    private IBindPhoneView mView;


    public BindPhonePresenter(IBindPhoneView view) {
        mModel = new BindPhoneModel();
        mView = view;
    }

    @Override
    public void initData(String... params) {

    }

    /**
     * 效果：绑定
     */
    public void bindPhone(String... params) {
        // params[0] is the phone and params[1] is passed through unchecked. Only null is caught
        // here; an empty string is left to the phone pattern check below.
        if (params[0] == null) {
            ToastUtil.show("请输入手机号码");
            return;
        }

        if (!RegexValidateUtil.isChinaPhoneLegal(params[0])) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }

        //视图调用
        mView.showLoading();
        // Having both account and password from the view selects the credentialed overload. If
        // either is empty, the two-argument overload is used, and its success value is a gift card
        // number instead of a message.
        if (!TextUtils.isEmpty(mView.getAccount()) && !TextUtils.isEmpty(mView.getPassword())) {
            //模型调用
            mModel.bindPhone(params[0], params[1], mView.getAccount(), mView.getPassword(), new ValueCallBack<String>() {
                @Override
                public void onFail(String msg) {
                    mView.hideLoading();
                    mView.showToast(msg);
                }

                @Override
                public void onSuccess(String msg) {
                    mView.hideLoading();
                    mView.showToasts(msg);
                    mView.showToasts("登录成功");
                    mView.close();
                    mView.startFloatView();
                    mView.startCalculateUnreadMessage();
                    // The cache is written after the view has been closed and the float view
                    // started, using whatever JSON the view still returns at that point.
                    mModel.saveCache(mView.getJson());
                    // When the real-name certification flag is on, authentication replaces the
                    // time calculation. Unlike the login paths, no stored id card is checked
                    // first.
                    if (MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION) {
                        mView.startRealNameAuthentication();
                    } else {
                        mView.calculateTime();
                    }
                }
            });
        } else {
            mModel.bindPhone(params[0], params[1], new ValueCallBack<String>() {
                @Override
                public void onFail(String msg) {
                    mView.hideLoading();
                    mView.showToast(msg);
                }

                @Override
                public void onSuccess(String giftCardNo) {
                    mView.hideLoading();
                    mView.bindPhoneSuccess(giftCardNo);
                }
            });
        }
    }

    /**
     * 效果：发送验证码
     */
    public void sendCheckCode(String... params) {
        // Same validation as bindPhone. On success both branches behave the same, showing the
        // message and starting the view's countdown; they differ only in whether account and
        // password are sent along.
        if (params[0] == null) {
            ToastUtil.show("请输入手机号码");
            return;
        }

        if (!RegexValidateUtil.isChinaPhoneLegal(params[0])) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }

        //视图调用
        mView.showLoading();
        if (!TextUtils.isEmpty(mView.getAccount()) && !TextUtils.isEmpty(mView.getPassword())) {
            mModel.sendCheckCode(params[0], params[1], mView.getAccount(), mView.getPassword(), new ValueCallBack<String>() {
                @Override
                public void onFail(String msg) {
                    mView.hideLoading();
                    mView.showToast(msg);
                }

                @Override
                public void onSuccess(String msg) {
                    mView.hideLoading();
                    mView.showToast(msg);
                    mView.countDown();
                }
            });
        } else {
            mModel.sendCheckCode(params[0], params[1], new ValueCallBack<String>() {
                @Override
                public void onFail(String msg) {
                    mView.hideLoading();
                    mView.showToast(msg);
                }

                @Override
                public void onSuccess(String msg) {
                    mView.hideLoading();
                    mView.showToast(msg);
                    mView.countDown();
                }
            });
        }
    }
}
