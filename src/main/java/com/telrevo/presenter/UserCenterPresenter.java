/*
 * Loads the user-centre data through the model and hands it to the view. A loading indicator shows
 * first; success then shows the data and the unread count and saves that count, and failure shows
 * the message as a toast.
 */
package com.telrevo.presenter;

import com.telrevo.bean.UserCenterInfo;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.UserCenterModel;
import com.telrevo.view.IUserCenterView;

/**
 * 类的作用：用户主界面数据初始化
 */
public class UserCenterPresenter extends BasePresenter{

    // 用户中心view层的实现
    private IUserCenterView mView;
    // 用户中心数据获取的实现类
    private UserCenterModel mModel;

    public UserCenterPresenter(IUserCenterView iUserCenterView){
        this.mView = iUserCenterView;
        // Each presenter builds its own model, so nothing is shared between presenters.
        mModel = new UserCenterModel();
    }

    /**
     * 初始化数据
     * @param arg
     */
    @Override
    public void initData(String... arg) {
        // Both callbacks hide the indicator again, so a finished request always clears it.
        mView.showLoading();
        mModel.getUserInfo(new ValueCallBack<UserCenterInfo>() {
            @Override
            public void onSuccess(UserCenterInfo userCenterInfo) {
                mView.hideLoading();
                mView.updataData(userCenterInfo);
                mView.setUnread(userCenterInfo.getMessage());
                // 保存未读信息
                mModel.saveUnreadMessage(userCenterInfo.getMessage());
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }
        });
    }
}
