/*
 * Records arrive through getData, and there are separate empty and refresh callbacks, beyond
 * IBaseView.
 */
package com.telrevo.view;

import com.telrevo.bean.RechargeRecordBean;

/**
 * 充值记录页
 */
public interface IRechargeRecordView extends IBaseView {
    void getData(RechargeRecordBean bean);

    void onEmpty();

    void refresh();
}
