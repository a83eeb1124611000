/*
 * Lists notice titles in rows inflated by resource name and highlights at most one of them.
 * setClick stores the highlighted position and redraws the list. getView gives the row at that
 * position white text on orange, and every other row dark text on light grey.
 */
package com.telrevo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telrevo.bean.NoticeBean;
import com.telrevo.utils.ResourceUtil;

import java.util.List;

/**
 * 公告标题列表，当前显示的公告高亮
 */
public class NoticeAdapter extends ArrayAdapter<NoticeBean> {
    private List<NoticeBean> mList;
    /**
     * -1 matches no row, so nothing is highlighted until setClick is called.
     */
    private int mClickPosition = -1;

    public NoticeAdapter(Context context, List<NoticeBean> list) {
        super(context, 0, list);
        mList = list;
    }

    /**
     * 标记当前显示的公告
     */
    public void setClick(int position) {
        // A position outside the list highlights no row.
        mClickPosition = position;
        // Redraws every visible row, so the previously highlighted row loses its colours as well.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(ResourceUtil.getLayoutId(getContext(), "kxyx_item_a"), parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "tv_title"));
        tvTitle.setText(mList.get(position).getTitle());
        // Both branches set text and background colours, so a recycled row never keeps an earlier
        // highlight.
        if (position == mClickPosition) {
            tvTitle.setTextColor(Color.WHITE);
            // Opaque orange background (alpha FF).
            tvTitle.setBackgroundColor(0xFFFF8C00);
        } else {
            tvTitle.setTextColor(0xFF333333);
            tvTitle.setBackgroundColor(0xFFF2F2F2);
        }
        return convertView;
    }
}
