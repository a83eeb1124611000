/*
 * Turns each coupon entry into a list row. The row layout and its views are looked up by resource
 * name, and the row shows the name, amount, use condition and end time. Its use button reports
 * that row's entry to an optional callback. The list passed in is given to ArrayAdapter and also
 * kept in mData, which getView reads by position.
 */
package com.telrevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telrevo.bean.CouponBean;
import com.telrevo.utils.ResourceUtil;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponAdapter extends ArrayAdapter<CouponBean.DataBean> {
    /**
     * The same list object the superclass was given; rows are read from it by position.
     */
    private List<CouponBean.DataBean> mData;
    /**
     * Stays null until set; taps before that are ignored.
     */
    private OnUsedClick mOnUsedClick;

    public CouponAdapter(Context context, List<CouponBean.DataBean> data) {
        super(context, 0, data);
        mData = data;
    }

    public void setOnUsedClick(OnUsedClick onUsedClick) {
        mOnUsedClick = onUsedClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A reused view keeps its widgets, but every field below is
        // overwritten, so no earlier entry's text remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(ResourceUtil.getLayoutId(getContext(), "kxyx_item_coupon"), parent, false);
        }
        // Final, so the click listener captures this entry itself rather than a position.
        final CouponBean.DataBean bean = mData.get(position);
        TextView tvName = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "tv_coupon_name"));
        TextView tvMoney = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "tv_money"));
        TextView tvConditions = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "tv_used_conditions"));
        TextView tvValidity = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "tv_validity_time"));
        Button btnUsed = (Button) convertView.findViewById(ResourceUtil.getId(getContext(), "btn_used"));
        tvName.setText(bean.getName());
        // The amount string is shown as received after the yuan sign; for example, "5" becomes
        // "￥5".
        tvMoney.setText("￥" + bean.getMoney());
        tvConditions.setText(bean.getUse_condition());
        tvValidity.setText(bean.getEnd_time());
        // A new listener replaces the old one on every bind, so a recycled row reports its current
        // entry.
        btnUsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnUsedClick != null) {
                    mOnUsedClick.onClick(bean);
                }
            }
        });
        return convertView;
    }

    public interface OnUsedClick {
        void onClick(CouponBean.DataBean bean);
    }
}
