/*
 * Loads contact details from the model as soon as initData is called, ignoring its parameters, and
 * passes the resulting bean to the view's setText. Loading is shown before the request and hidden
 * in both callbacks. On failure the message is toasted before the indicator is hidden.
 */
package com.telrevo.presenter;

import com.telrevo.bean.ContactUsBean;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.CustomerServiceCenterModel;
import com.telrevo.view.ICustomerServiceCenterView;

public class CustomerServiceCenterPresenter extends BasePresenter {

    private ICustomerServiceCenterView mView;
    private final CustomerServiceCenterModel mModel;

    public CustomerServiceCenterPresenter(ICustomerServiceCenterView view) {
        mView = view;
        mModel = new CustomerServiceCenterModel();
    }

    /**
     * 效果：加载数据
     */
    @Override
    public void initData(String... params) {
        //视图调用
        mView.showLoading();
        //模型调用
        mModel.contactUs(new ValueCallBack<ContactUsBean>() {
            @Override
            public void onFail(String msg) {
                mView.showToast(msg);
                mView.hideLoading();
            }

            @Override
            public void onSuccess(ContactUsBean contactUsBean) {
                mView.hideLoading();
                mView.setText(contactUsBean);
            }
        });
    }
}
