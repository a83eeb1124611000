/*
 * List callbacks beyond IBaseView: refresh, an empty state, a count delivered as a MessageBean,
 * and a jump that carries a detail bean.
 */
package com.telrevo.view;

import com.telrevo.bean.MessageBean;
import com.telrevo.bean.MessageDetailBean;

/**
 * 消息列表页
 */
public interface IMessageView extends IBaseView {
    void refresh();

    void jump(MessageDetailBean bean);

    void getCount(MessageBean bean);

    void empty();
}
