/*
 * Logs in again with the account and password stored in shared preferences, passing true as the
 * first login argument, and reports the result to the auto-login view. A failure shows the message
 * and then signals failure. Success only signals success, leaving any follow-up to the view.
 */
package com.telrevo.presenter;

import com.telrevo.bean.UserInfoBean;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.LoginModel;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.view.IAutoLoginView;

/**
 * 功能：自动登录
 */
public class AutoLoginPresenter extends BasePresenter {
    private final IAutoLoginView mView;
    private final LoginModel mModel;

    public AutoLoginPresenter(IAutoLoginView view) {
        mView = view;
        mModel = new LoginModel();
    }

    /**
     * 效果：登录
     */
    @Override
    public void initData(String... params) {
        // Both values default to an empty string when nothing is stored, and they go to the model
        // without the empty or format checks that the manual login path runs.
        String account = (String) SharedPreferencesUtil.get("account", "");
        String password = (String) SharedPreferencesUtil.get("pass", "");
        mModel.login(true,account, password, new ValueCallBack<UserInfoBean>() {
            @Override
            public void onFail(String msg) {
                    mView.showToast(msg);
                    mView.autoLoginFail();
            }

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                mView.autoLoginSuccess();
            }
        });
    }
}
