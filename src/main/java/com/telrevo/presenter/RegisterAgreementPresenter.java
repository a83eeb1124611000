/*
 * Fetches the registration agreement text through RegisterAgreementModel and hands it to the view.
 * Loading is hidden after either outcome, and a failure only toasts the message without setting
 * any text.
 */
package com.telrevo.presenter;

import com.telrevo.http.ValueCallBack;
import com.telrevo.model.RegisterAgreementModel;
import com.telrevo.view.IRegisterAgreementView;

public class RegisterAgreementPresenter extends BasePresenter {
    private IRegisterAgreementView mView;
    private final RegisterAgreementModel mModel;

    public RegisterAgreementPresenter(IRegisterAgreementView view) {
        this.mView = view;
        this.mModel = new RegisterAgreementModel();
    }

    @Override
    public void initData(String... args) {
        mView.showLoading();
        mModel.getAgreement(new ValueCallBack<String>() {
            @Override
            public void onFail(String msg) {
                mView.showToast(msg);
                mView.hideLoading();
            }

            @Override
            public void onSuccess(String agreement) {
                mView.setAgreement(agreement);
                mView.hideLoading();
            }
        });
    }
}
