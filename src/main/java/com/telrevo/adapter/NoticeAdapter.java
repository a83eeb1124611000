package com.telrevo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrevo.bean.NoticeBean;
import com.telrevo.utils.ResourceUtil;

import java.util.List;

/**
 * 公告标题列表，当前显示的公告高亮
 */
public class NoticeAdapter extends BaseAdapter {
    private Context mContext;
    private List<NoticeBean> mList;
    private int mClickPosition = -1;

    public NoticeAdapter(Context context, List<NoticeBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 标记当前显示的公告
     */
    public void setClick(int position) {
        mClickPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(ResourceUtil.getLayoutId(mContext, "kxyx_item_a"), parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_title"));
        tvTitle.setText(mList.get(position).getTitle());
        if (position == mClickPosition) {
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setBackgroundColor(0xFFFF8C00);
        } else {
            tvTitle.setTextColor(0xFF333333);
            tvTitle.setBackgroundColor(0xFFF2F2F2);
        }
        return convertView;
    }
}
