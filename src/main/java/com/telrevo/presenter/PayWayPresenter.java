/*
 * Loads the balance for the alternative pay option. initData ignores its arguments, fetches an
 * AnotherPayBean through PayWayModel.getUserInfo, and passes it to the view's
 * updateBalanceOfAnotherPay; a failure only hides loading and toasts the server message.
 */
package com.telrevo.presenter;

import com.telrevo.bean.AnotherPayBean;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.PayWayModel;
import com.telrevo.view.IPayWayView;

public class PayWayPresenter extends BasePresenter {

    private IPayWayView mView;
    private final PayWayModel mModel;

    public PayWayPresenter(IPayWayView view) {
        this.mView = view;
        this.mModel = new PayWayModel();
    }

    @Override
    public void initData(String... args) {
        mView.showLoading();
        mModel.getUserInfo(new ValueCallBack<AnotherPayBean>() {
            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }

            @Override
            public void onSuccess(AnotherPayBean anotherPayBean) {
                mView.hideLoading();
                mView.updateBalanceOfAnotherPay(anotherPayBean);
            }
        });
    }
}
