/*
 * Binds gift-bag entries to list rows showing the name and type description. Only the copy text in
 * each row is clickable, and a tap reports the row's position to an optional callback. getmData
 * returns the same list getView reads, so the caller can look the entry up by that position.
 */
package com.telrevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telrevo.bean.GiftBagBean;
import com.telrevo.utils.ResourceUtil;

import java.util.List;

/**
 * 我的礼包列表
 */
public class MyGiftBagAdapter extends ArrayAdapter<GiftBagBean.DataBean> {
    private List<GiftBagBean.DataBean> mData;
    private OnRechargeClick mOnRechargeClick;

    public MyGiftBagAdapter(Context context, List<GiftBagBean.DataBean> data) {
        super(context, 0, data);
        // The presenter fills this same list, so it is kept as given.
        mData = data;
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<GiftBagBean.DataBean> getmData() {
        return mData;
    }

    /**
     * Until this is set, taps on the copy text are ignored.
     */
    public void setmOnRechargeClick(OnRechargeClick onRechargeClick) {
        mOnRechargeClick = onRechargeClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their widgets; both texts and the listener are rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(ResourceUtil.getLayoutId(getContext(), "kxyx_item_my_gift_bag"), parent, false);
        }
        GiftBagBean.DataBean bean = mData.get(position);
        TextView tvName = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "item_gift_bag_tv_name"));
        TextView tvValue = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "item_gift_bag_tv_value"));
        TextView tvCopy = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "item_gift_bag_tv_copy"));
        tvName.setText(bean.getName());
        // The value column shows type_desc as received.
        tvValue.setText(bean.getType_desc());
        // Only the copy text carries the listener, not the row. It is replaced on each bind, so a
        // recycled row reports its current position.
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRechargeClick != null) {
                    mOnRechargeClick.click(position);
                }
            }
        });
        return convertView;
    }

    public interface OnRechargeClick {
        void click(int position);
    }
}
