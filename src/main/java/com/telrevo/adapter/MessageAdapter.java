/*
 * Binds message entries to list rows. Each row shows the title and send time, plus a red-dot image
 * that is visible only when is_read is "0". A tap anywhere on the row reports its position to an
 * optional callback, and the caller can map that position back to an entry through getmData, which
 * returns the same list getView reads.
 */
package com.telrevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.bean.MessageBean;
import com.telrevo.utils.ResourceUtil;

import java.util.List;

/**
 * 消息列表，未读消息显示红点
 */
public class MessageAdapter extends ArrayAdapter<MessageBean.DataBean> {
    /**
     * Same list object as the superclass holds.
     */
    private List<MessageBean.DataBean> mData;
    private OnMessageClick mOnMessageClick;

    public MessageAdapter(Context context, List<MessageBean.DataBean> data) {
        super(context, 0, data);
        // The presenter fills this same list, so it is kept as given.
        mData = data;
    }

    /**
     * Returns the list itself, not a copy; changes made through it show up once the adapter is
     * notified.
     */
    public List<MessageBean.DataBean> getmData() {
        return mData;
    }

    /**
     * Until this is set, row taps do nothing.
     */
    public void setMessageClick(OnMessageClick onMessageClick) {
        mOnMessageClick = onMessageClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, with every visible field rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(ResourceUtil.getLayoutId(getContext(), "kxyx_item_message"), parent, false);
        }
        MessageBean.DataBean bean = mData.get(position);
        TextView tvTitle = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "item_message_tv_title"));
        TextView tvTime = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "item_message_tv_time"));
        // The dot uses INVISIBLE rather than GONE, so it keeps its space in the layout. Any
        // is_read value other than "0", including null, hides it.
        ImageView ivRed = (ImageView) convertView.findViewById(ResourceUtil.getId(getContext(), "item_message_iv_red"));
        tvTitle.setText(bean.getTitle());
        tvTime.setText(bean.getSend_time());
        // is_read "0" means unread.
        ivRed.setVisibility("0".equals(bean.getIs_read()) ? View.VISIBLE : View.INVISIBLE);
        // The listener is set on the whole row and replaced on every bind, so a recycled row
        // reports its new position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMessageClick != null) {
                    mOnMessageClick.click(position);
                }
            }
        });
        return convertView;
    }

    public interface OnMessageClick {
        /**
         * Receives the position of the tapped row, not the entry.
         */
        void click(int position);
    }
}
