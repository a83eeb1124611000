/*
 * Loads pages of messages into a list owned by the model, which the view's adapter reads through
 * getAdapterData. It also fetches one message's detail for the view to open. initData sends
 * params[0] to the model, and a second parameter switches from appending to replacing the list.
 */
package com.telrevo.presenter;

import com.telrevo.bean.MessageBean;
import com.telrevo.bean.MessageDetailBean;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.MessageListModel;
import com.telrevo.view.IMessageView;

import java.util.List;

/**
 * 功能：消息列表
 */
public class MessagePresenter extends BasePresenter {

    private MessageListModel mModel;
    private IMessageView mView;

    public MessagePresenter(IMessageView iMessageView) {
        mModel = new MessageListModel();
        mView = iMessageView;
    }

    @Override
    public List getAdapterData() {
        return mModel.getData();
    }


    /**
     * 实现：初始化数据
     */
    @Override
    public void initData(String... params) {
        //视图调用
        mView.showLoading();
        //模型调用
        mModel.loadMessageList(params[0], new ValueCallBack<MessageBean>() {
            @Override
            public void onFail(String msg) {
                mView.showToast(msg);
                mView.hideLoading();
                // Failure marks the view empty but leaves the model's list as it was.
                mView.empty();
            }

            @Override
            public void onSuccess(MessageBean bean) {
                mView.hideLoading();
                mView.getCount(bean);
                // With only params[0], new items are appended, as for a following page. Any second
                // value, whatever it is, clears the list first so it holds only this response.
                // getCount sees the bean before the list changes, and refresh runs after.
                if (params.length < 2) {
                    mModel.getData().addAll(bean.getData());
                    mView.refresh();
                } else {
                    mModel.getData().clear();
                    mModel.getData().addAll(bean.getData());
                    mView.refresh();
                }

            }
        });
    }

    /**
     * @param message_id 消息ID
     */
    public void readMessage(String message_id) {
        //视图调用
        mView.showLoading();
        //模型调用
        mModel.getMessageDetail(message_id, new ValueCallBack<MessageDetailBean>() {
            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }

            @Override
            public void onSuccess(MessageDetailBean messageDetailBean) {
                mView.hideLoading();
                mView.jump(messageDetailBean);
            }
        });
    }
}
