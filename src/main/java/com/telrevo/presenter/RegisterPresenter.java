/*
 * Registers an account from args[0] (username) and args[1] (password). The checks run in order:
 * empty username, empty password, username pattern, password pattern, then agreement checkbox. The
 * first failure toasts a message and returns before any request. Only when every check passes does
 * it show loading and call RegisterModel.register.
 */
package com.telrevo.presenter;

import com.telrevo.bean.UserInfoBean;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.RegisterModel;
import com.telrevo.utils.RegexValidateUtil;
import com.telrevo.view.IRegisterView;

public class RegisterPresenter extends BasePresenter {

    private IRegisterView mView;
    private final RegisterModel mModel;

    public RegisterPresenter(IRegisterView view) {
        this.mView = view;
        mModel = new RegisterModel();
    }

    @Override
    public void initData(String... args) {
        // args must hold at least two values, or the index lookups throw before any message is
        // shown.
        if (args[0].isEmpty()) {
            mView.showToast("请输入用户名");
            return;
        }
        if (args[1].isEmpty()) {
            mView.showToast("请输入密码");
            return;
        }
        if (!RegexValidateUtil.isUserName(args[0])) {
            mView.showToast("请输入正确的用户名");
            return;
        }

        if (!RegexValidateUtil.isPassword(args[1])) {
            mView.showToast("请输入正确的密码");
            return;
        }

        if (!mView.checkAgreement()) {
            mView.showToast("请先阅读并同意《用户注册服务协议》");
            return;
        }

        mView.showLoading();
        mModel.register(args[0], args[1], new ValueCallBack<UserInfoBean>() {
            @Override
            public void onFail(String msg) {
                mView.showToast(msg);
                mView.hideLoading();
            }

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                mView.hideLoading();
                // On success the view closes, then background service and unread-message counting
                // start.
                mView.finishRegister();
                mView.showToast("注册成功");
                mView.startServiceIntent();
                mView.startCalculateUnreadMessage();
                // A global flag picks the next step: real-name authentication, or calculateTime
                // when it is off.
                if (MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION) {
                    mView.startRealNameAuthentication();
                } else {
                    mView.calculateTime();
                }
            }
        });
    }
}
