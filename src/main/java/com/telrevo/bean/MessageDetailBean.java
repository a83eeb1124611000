/*
 * Carries one message's id, title, content, send time and read flag across an Intent as a
 * Parcelable. writeToParcel writes the five strings in field order, and the Parcel constructor
 * reads them back in that same order, so the two must change together. CREATOR is the static field
 * Android looks up to rebuild the bean from a Parcel.
 */
package com.telrevo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息详情，随 Intent 传递（只实现 Parcelable，同时实现 Serializable 会让 putExtra 有歧义）
 */
public class MessageDetailBean implements Parcelable {
    private String message_id;
    private String title;
    private String content;
    private String send_time;
    private String is_read;

    public MessageDetailBean(String message_id, String title, String content, String send_time, String is_read) {
        this.message_id = message_id;
        this.title = title;
        this.content = content;
        this.send_time = send_time;
        this.is_read = is_read;
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. Reordering either side puts
     * values into the wrong fields.
     */
    protected MessageDetailBean(Parcel in) {
        message_id = in.readString();
        title = in.readString();
        content = in.readString();
        send_time = in.readString();
        is_read = in.readString();
    }

    /**
     * Must be public, static and named CREATOR for Android to find it when unparceling.
     */
    public static final Creator<MessageDetailBean> CREATOR = new Creator<MessageDetailBean>() {
        @Override
        public MessageDetailBean createFromParcel(Parcel in) {
            return new MessageDetailBean(in);
        }

        @Override
        public MessageDetailBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new MessageDetailBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message_id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(send_time);
        dest.writeString(is_read);
    }
}
