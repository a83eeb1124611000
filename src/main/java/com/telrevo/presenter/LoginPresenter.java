/*
 * Handles account login, trial play, WeChat login and forgotten-password lookup for the login
 * view. Each shows loading before its model call and hides it in both callbacks. Both login paths
 * end the same way: a toast, login closed, float view and unread-message counting started, and the
 * username recorded with the ReYun and ByteDance helpers. They then start either real-name
 * authentication or the time calculation. Forgotten-password lookup asks whether the account has a
 * bound phone, then opens the reset screen with that phone or customer service. initData is empty.
 */
package com.telrevo.presenter;

import android.text.TextUtils;

import com.telrevo.bean.UserInfoBean;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.LoginModel;
import com.telrevo.utils.RegexValidateUtil;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.reyun.ReYunHelper;
import com.telrevo.view.ILoginView;

import org.json.JSONObject;

/**
 * 功能：登录
 */
public class LoginPresenter extends BasePresenter {

    private ILoginView mView;
    private final LoginModel mModel;

    public LoginPresenter(ILoginView view) {
        mView=view;
        mModel=new LoginModel();
    }

    @Override
    public void initData(String... params) {

    }

    /**
     * 效果：登录
     */
    public void login(boolean isAuto, String... params) {
        //视图调用
        if (params[0].isEmpty()) {
            mView.showToast("请输入账户");
            return;
        }

        if (params[1].isEmpty()) {
            mView.showToast("请输入密码");
            return;
        }

        // An account passes if it matches either the username pattern or the phone pattern.
        // params[0] and params[1] must be non-null, since isEmpty is called on them first and a
        // null throws instead of prompting.
        if (!RegexValidateUtil.isUserName(params[0]) && !RegexValidateUtil.isChinaPhoneLegal(params[0])) {
            mView.showToast("请输入正确的账号");
            return;
        }

        if (!RegexValidateUtil.isPassword(params[1])) {
            mView.showToast("请输入正确的密码");
            return;
        }

        // isAuto is only forwarded to the model; validation and success handling are the same for
        // both values.
        mView.showLoading();

        //模型层
        mModel.login(isAuto, params[0], params[1], new ValueCallBack<UserInfoBean>() {
            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);

            }

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                mView.hideLoading();
                mView.showToast("登录成功");
                mView.finishLogin();
                mView.startFloatView();
                mView.startCalculateUnreadMessage();
                ReYunHelper.setLoginSuccessBusiness(userInfoBean.getUsername());
                ByteDanceHelper.setUserUniqueID(userInfoBean.getUsername());
                // The stored id card defaults to an empty string. With certification enabled, a
                // user who never saved one is sent to real-name authentication, while one with a
                // saved card goes straight to calculateTime.
                String id_card = (String) SharedPreferencesUtil.get("id_card", "");
                if (MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION && TextUtils.isEmpty(id_card)) {
                    mView.startRealNameAuthentication();
                } else {
                    mView.calculateTime();
                }
            }
        });
    }

    /**
     * 效果：试玩
     */
    public void tryPlay() {
        //视图调用
        mView.showLoading();

        //模型层
        mModel.tryPlay(new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String msg) {
                mView.showToast(msg);
                mView.hideLoading();
            }

            @Override
            public void onSuccess(JSONObject data) {
                mView.hideLoading();
                // The JSON from the trial request is handed to the view as-is.
                mView.startTryPlay(data);
            }
        });
    }

    /**
     * 效果:微信登陆
     */
    public void wechatLogin(String unionid, String nickName) {
        //视图调用
        mView.showLoading();

        //模型调用
        mModel.wechatLogin(unionid, nickName, new ValueCallBack<UserInfoBean>() {
            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // Handles success like login, except the float view starts before the login screen
                // is finished.
                mView.hideLoading();
                mView.showToast("登录成功");
                mView.startFloatView();
                mView.finishLogin();
                mView.startCalculateUnreadMessage();
                ReYunHelper.setLoginSuccessBusiness(userInfoBean.getUsername());
                ByteDanceHelper.setUserUniqueID(userInfoBean.getUsername());
                String id_card = (String) SharedPreferencesUtil.get("id_card", "");
                if (MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION && TextUtils.isEmpty(id_card)) {
                    mView.startRealNameAuthentication();
                } else {
                    mView.calculateTime();
                }
            }
        });
    }

    /**
     * 功能：忘记密码
     */
    public void forgetPassword(String userName) {
        // TextUtils.isEmpty treats null as empty here, unlike the isEmpty calls in login.
        if (TextUtils.isEmpty(userName)) {
            mView.showToast("请输入账户");
            return;
        }

        if (!RegexValidateUtil.isUserName(userName) && !RegexValidateUtil.isChinaPhoneLegal(userName)) {
            mView.showToast("请输入正确的账号");
            return;
        }
        mView.showLoading();
        mModel.checkBindPhone(userName, new ValueCallBack<String>() {
            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                // The failure text is compared exactly: only this message opens customer service,
                // and any other wording is shown as an ordinary toast.
                if (TextUtils.equals("该用户未绑定手机", msg)) {
                    mView.startCustomerService();
                } else {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onSuccess(String phone) {
                mView.hideLoading();
                mView.startForgetPassword(phone);
            }
        });
    }
}
