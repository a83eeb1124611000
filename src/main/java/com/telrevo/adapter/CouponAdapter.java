package com.telrevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telrevo.bean.CouponBean;
import com.telrevo.utils.ResourceUtil;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponAdapter extends BaseAdapter {
    private Context mContext;
    private List<CouponBean.DataBean> mData;
    private OnUsedClick mOnUsedClick;

    public CouponAdapter(Context context, List<CouponBean.DataBean> data) {
        mContext = context;
        mData = data;
    }

    public void setOnUsedClick(OnUsedClick onUsedClick) {
        mOnUsedClick = onUsedClick;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(ResourceUtil.getLayoutId(mContext, "kxyx_item_coupon"), parent, false);
        }
        final CouponBean.DataBean bean = mData.get(position);
        TextView tvName = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_coupon_name"));
        TextView tvMoney = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_money"));
        TextView tvConditions = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_used_conditions"));
        TextView tvValidity = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_validity_time"));
        Button btnUsed = (Button) convertView.findViewById(ResourceUtil.getId(mContext, "btn_used"));
        tvName.setText(bean.getName());
        tvMoney.setText("￥" + bean.getMoney());
        tvConditions.setText(bean.getUse_condition());
        tvValidity.setText(bean.getEnd_time());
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
