/*
 * Loads gift-bag entries into the model's list, which the adapter reads through getAdapterData,
 * and claims one bag by card id. initData passes params[0] and params[1] to the model. A third
 * parameter makes the load replace the list instead of appending.
 */
package com.telrevo.presenter;

import com.telrevo.bean.GiftBagBean;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.GetGiftBagModel;
import com.telrevo.view.IMyGiftBagView;

import java.util.List;

public class MyGiftBagPresenter extends BasePresenter<GiftBagBean> {
    private IMyGiftBagView mView;
    private GetGiftBagModel mModel;

    public MyGiftBagPresenter(IMyGiftBagView iMyGiftBagView) {
        mView = iMyGiftBagView;
        mModel = new GetGiftBagModel();
    }


    @Override
    public List getAdapterData() {
        return mModel.getmData();
    }

    public void getGiftBag(String card_id, int position) {
        // The card number is read by position before the request, so position must index the
        // current list. The captured value stays tied to that row even if the list changes while
        // the request is pending.
        final String card_no = mModel.getmData().get(position).getCard_no();
        mView.showLoading();
        mModel.getGiftBag(card_id, new ValueCallBack<String>() {
            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }

            @Override
            public void onSuccess(String info) {
                mView.hideLoading();
                // The view copies the card number of the row that was claimed.
                mView.copySuccess(card_no);
            }
        });
    }

    @Override
    public void initData(String... params) {
        mView.showLoading();
        mModel.loadGiftBag(params[0], params[1], new ValueCallBack<GiftBagBean>() {
            @Override
            public void onFail(String msg) {
                mView.showToast(msg);
                mView.hideLoading();
                // Failure marks the view empty without clearing the model's list.
                mView.empty();

            }

            @Override
            public void onSuccess(GiftBagBean bean) {
                mView.hideLoading();
                mView.getCount(bean);
                // Two params append, as for a following page; three or more clear the list first.
                // getCount receives the bean before the list is updated.
                if (params.length < 3) {
                    mModel.getmData().addAll(bean.getData());
                    mView.refresh();
                } else {
                    mModel.getmData().clear();
                    mModel.getmData().addAll(bean.getData());
                    mView.refresh();
                }
            }
        });
    }
}
