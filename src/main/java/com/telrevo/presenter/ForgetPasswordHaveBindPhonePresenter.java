/*
 * Drives password reset for an account that already has a bound phone. sendVerificationCode
 * requests a code for the phone and starts the view's countdown timer on success. resetPssword
 * checks the entered code and both passwords before submitting them. The phone is not validated
 * here, and initData does nothing, so callers invoke the two methods directly.
 */
package com.telrevo.presenter;

import android.text.TextUtils;

import com.telrevo.http.ValueCallBack;
import com.telrevo.model.ForgetPasswordHaveBindPhoneModel;
import com.telrevo.utils.RegexValidateUtil;
import com.telrevo.view.IForgetPasswordHaveBindPhoneView;

/**
 * 功能：忘记密码 - 有绑定手机
 */
public class ForgetPasswordHaveBindPhonePresenter extends BasePresenter {

    private IForgetPasswordHaveBindPhoneView mView;
    private final ForgetPasswordHaveBindPhoneModel mModel;

    public ForgetPasswordHaveBindPhonePresenter(IForgetPasswordHaveBindPhoneView view) {
        mView = view;
        mModel = new ForgetPasswordHaveBindPhoneModel();
    }

    @Override
    public void initData(String... params) {

    }

    /**
     * 功能：重设密码
     */
    public void resetPssword(String phone, String verificationCode, String pass, String confirmPass) {
        // Checks run in order: code, new password, confirmation, equality, then format. The first
        // failure shows its prompt and stops. All three strings must be non-null because isEmpty
        // is called on them directly.
        if (verificationCode.isEmpty()) {
            mView.showToast("请输入验证码");
            return;
        }

        if (pass.isEmpty()) {
            mView.showToast("请输入新密码");
            return;
        }
        if (confirmPass.isEmpty()) {
            mView.showToast("请确认密码");
            return;
        }

        // A mismatch shows its message and ends the method through this branch rather than a
        // return.
        if (!TextUtils.equals(pass, confirmPass)) {
            mView.showToast("两次输入密码不一致");
        } else {
            // Only the confirmation is matched against the password pattern, which covers both
            // since they are already equal. It is also the value sent as the new password.
            if (!RegexValidateUtil.isPassword(confirmPass)) {
                mView.showToast("请输入正确的密码");
                return;
            }
            //模型层
                mView.showLoading();
            mModel.resetPssword(phone, confirmPass, verificationCode, new ValueCallBack<String>() {
                @Override
                public void onFail(String msg) {
                    mView.hideLoading();
                    mView.showToast(msg);
                }

                @Override
                public void onSuccess(String info) {
                    mView.hideLoading();
                    // Navigation to login happens before the success toast is shown.
                    mView.goToLogin();
                    mView.showToast("密码修改成功");
                }
            });
        }

    }

    /**
     * @param phone 手机号
     * @function 发送验证码
     */
    public void sendVerificationCode(String phone) {
        //视图更新
        mView.showLoading();
        //模型调用
        mModel.sendVerificationCode(phone, new ValueCallBack<String>() {
            @Override
            public void onFail(String msg) {
                mView.showToast(msg);
                //视图更新
                mView.hideLoading();
            }

            @Override
            public void onSuccess(String result) {
                //视图更新
                mView.hideLoading();
                //计时
                mView.countDownTimer();
                //Toast提示
                mView.showToast("已发送验证码");
            }
        });
    }


}
