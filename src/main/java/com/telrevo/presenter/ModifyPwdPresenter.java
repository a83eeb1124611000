/*
 * Changes the password through initData, which takes the old, new and confirmation passwords in
 * params[0], params[1] and params[2]. Each must be non-empty and match the password pattern before
 * the model is called. The model's result then leads to a toast and back navigation, or to the
 * failure message.
 */
package com.telrevo.presenter;

import android.text.TextUtils;

import com.telrevo.http.ValueCallBack;
import com.telrevo.model.ModifyPwdModel;
import com.telrevo.utils.RegexValidateUtil;
import com.telrevo.view.IModifyPwdView;

/**
 * 功能：修改密码
 */
public class ModifyPwdPresenter extends BasePresenter {
    private IModifyPwdView mView;
    private final ModifyPwdModel mModel;

    public ModifyPwdPresenter(IModifyPwdView view) {
        mView = view;
        mModel = new ModifyPwdModel();
    }


    /**
     * 效果：修改密码
     */
    @Override
    public void initData(String... params) {
        // Emptiness is checked for all three fields before any format check, so an empty
        // confirmation is reported ahead of a malformed old password.
        if (params[0].isEmpty()) {
            mView.showToast("请输入原密码");
            return;
        }

        if (params[1].isEmpty()) {
            mView.showToast("请输入新密码");
            return;
        }
        if (params[2].isEmpty()) {
            mView.showToast("请输入确认密码");
            return;
        }

        // The same message is shown for whichever of the three fails the pattern, so the text does
        // not say which field is wrong.
        if (!RegexValidateUtil.isPassword(params[0])) {
            mView.showToast("密码长度不足6位或存在非法字符");
            return;
        }

        if (!RegexValidateUtil.isPassword(params[1])) {
            mView.showToast("密码长度不足6位或存在非法字符");
            return;
        }

        if (!RegexValidateUtil.isPassword(params[2])) {
            mView.showToast("密码长度不足6位或存在非法字符");
            return;
        }

        //模型调用
        mView.showLoading();
        mModel.modifyPwd(params[0], params[1], params[2], new ValueCallBack<String>() {
            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                // A failure carrying exactly this text is a success: it is shown as one and goes back.
                if (TextUtils.equals("操作成功", msg)) {
                    mView.showToast("密码修改成功");
                    mView.back();
                } else {
                    mView.showToast(msg);

                }
            }

            @Override
            public void onSuccess(String result) {
                // This path and the special failure text above both end with the same toast and
                // back navigation.
                mView.hideLoading();
                mView.showToast("密码修改成功");
                mView.back();
            }
        });

    }
}
