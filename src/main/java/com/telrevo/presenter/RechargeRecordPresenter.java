/*
 * Fills a record list owned by RechargeRecordModel, which getAdapterData returns directly so the
 * view's adapter reads the same list the presenter changes. initData queries with its first
 * argument and either appends to that list or replaces it, then asks the view to refresh.
 */
package com.telrevo.presenter;

import com.telrevo.bean.RechargeRecordBean;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.RechargeRecordModel;
import com.telrevo.view.IRechargeRecordView;

import java.util.List;

public class RechargeRecordPresenter extends BasePresenter<RechargeRecordBean.DataBean> {

    private IRechargeRecordView mView;
    private final RechargeRecordModel mModel;

    public RechargeRecordPresenter(IRechargeRecordView mView) {
        this.mView = mView;
        this.mModel = new RechargeRecordModel();
    }

    @Override
    public List<RechargeRecordBean.DataBean> getAdapterData() {
        return mModel.getmData();
    }

    @Override
    public void initData( final String... params) {
        mView.showLoading();
        // params must hold at least one value; only params[0] is sent to the model.
        mModel.loadRechargeRecord(params[0], new ValueCallBack<RechargeRecordBean>() {

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
                // A failed load also signals the empty state, even if earlier records are still in
                // the list.
                mView.onEmpty();
            }

            @Override
            public void onSuccess(RechargeRecordBean bean) {
                mView.hideLoading();
                mView.getData(bean);
                // The number of arguments picks the mode, and the second value is never read. For
                // example, initData(x) appends the new records, while initData(x, anything) clears
                // the list first.
                if(params.length < 2){
                    mModel.getmData().addAll(bean.getData());
                    mView.refresh();
                }else{
                    mModel.getmData().clear();
                    mModel.getmData().addAll(bean.getData());
                    mView.refresh();
                }
            }
        });
    }

}
