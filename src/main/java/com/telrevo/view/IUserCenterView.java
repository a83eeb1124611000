/*
 * Pushes a UserCenterInfo and an unread flag, passed as a String, to the screen.
 */
package com.telrevo.view;

import com.telrevo.bean.UserCenterInfo;

/**
 * 个人中心页
 */
public interface IUserCenterView extends IBaseView {
    void updataData(UserCenterInfo userCenterInfo);

    void setUnread(String isUnread);
}
