/*
 * Binds recharge records to list rows showing the payment name, amount, creation time and order
 * number. The amount is formatted to two decimals after a yuan sign. The list given to the
 * constructor is kept and returned by getmData, so entries the caller adds are shown after the
 * adapter is notified.
 */
package com.telrevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telrevo.bean.RechargeRecordBean;
import com.telrevo.utils.ResourceUtil;

import java.util.List;
import java.util.Locale;

/**
 * 充值记录列表
 */
public class RechargeRecordAdaper extends ArrayAdapter<RechargeRecordBean.DataBean> {
    private List<RechargeRecordBean.DataBean> mData;

    public RechargeRecordAdaper(Context context, List<RechargeRecordBean.DataBean> data) {
        super(context, 0, data);
        // The presenter fills this same list, so it is kept as given.
        mData = data;
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<RechargeRecordBean.DataBean> getmData() {
        return mData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; all four texts are overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(ResourceUtil.getLayoutId(getContext(), "kxyx_item_recharge_record"), parent, false);
        }
        RechargeRecordBean.DataBean bean = mData.get(position);
        TextView tvName = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "item_recharge_record_tv_name"));
        TextView tvMoney = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "item_recharge_record_tv_money"));
        TextView tvTime = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "item_recharge_record_tv_time"));
        TextView tvOrder = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "item_recharge_record_tv_order_value"));
        // The name column shows pay_bank_name.
        tvName.setText(bean.getPay_bank_name());
        // Locale.CHINA keeps '.' as the decimal separator whatever the device locale is. For
        // example, 6.5 becomes "￥6.50", and a null amount prints as "￥null" because Formatter
        // writes "null" for a null argument.
        tvMoney.setText(String.format(Locale.CHINA, "￥%.2f", bean.getMoney()));
        tvTime.setText(bean.getCreate_time());
        tvOrder.setText(bean.getOrder_sn());
        return convertView;
    }
}
