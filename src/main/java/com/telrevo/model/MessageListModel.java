/*
 * Fetches the user's messages from the server in two calls: loadMessageList asks for one page of
 * message summaries, and getMessageDetail asks for one message's full content. Each call builds a
 * one-entry parameter map and sends it with MyHttpUtils.postWithToken. It then turns the JSON
 * reply into bean objects and hands them to the caller's ValueCallBack. A failure message is
 * forwarded to onFail unchanged.
 */
package com.telrevo.model;

import com.telrevo.bean.MessageBean;
import com.telrevo.bean.MessageDetailBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListModel {

    private List<MessageBean.DataBean> data = new ArrayList<>();

    public List<MessageBean.DataBean> getData() {
        return data;
    }

    public void getMessageDetail(String message_id, final ValueCallBack<MessageDetailBean> valueCallBack) {
        Map<String, String> map = new HashMap<>();

        map.put("message_id", message_id);

        MyHttpUtils.postWithToken(HttpConstants.URL_MESSAGE_DETAIL, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject result) {
                // The reply's data object holds a single message. Every field is read with
                // optString, so a missing key gives an empty string rather than an exception, and
                // is_read stays the string the server sent.
                JSONObject dataJsonObject = result.optJSONObject("data");

                String messageId = dataJsonObject.optString("message_id");
                String title = dataJsonObject.optString("title");
                String content = dataJsonObject.optString("content");
                String sendTime = dataJsonObject.optString("send_time");
                String isRead = dataJsonObject.optString("is_read");

                MessageDetailBean messageDetailBean = new MessageDetailBean(messageId, title, content, sendTime, isRead);

                valueCallBack.onSuccess(messageDetailBean);
            }

            @Override
            public void onFail(final String msg) {
                valueCallBack.onFail(msg);
            }
        });
    }

    /**
     * pageno is passed through as a string without any checks; what it selects is up to the
     * server.
     */
    public void loadMessageList(String pageno, final ValueCallBack<MessageBean> valueCallBack) {
        Map<String, String> map = new HashMap<>();

        map.put("pageno", pageno);

        MyHttpUtils.postWithToken(HttpConstants.URL_MESSAGE_LIST, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject result) {
                // count is read from the top level of the reply, next to the data array, and is
                // copied onto the MessageBean unchanged as a string.
                String count = result.optString("count");

                JSONArray jsonArray = result.optJSONArray("data");

                List<MessageBean.DataBean> data = new ArrayList<>();

                // Each element of data is cast to JSONObject, so every element must be an object.
                // Summaries keep the server's order and carry no content field; only the detail
                // call returns content.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);

                    String messageId = jsonObject.optString("message_id");
                    String title = jsonObject.optString("title");
                    String sendTime = jsonObject.optString("send_time");
                    String is_read = jsonObject.optString("is_read");

                    data.add(new MessageBean.DataBean(messageId, title, sendTime, is_read));
                }

                MessageBean messageBean = new MessageBean();
                messageBean.setCount(count);
                messageBean.setData(data);

                valueCallBack.onSuccess(messageBean);
            }

            @Override
            public void onFail(final String msg) {
                valueCallBack.onFail(msg);
            }
        });
    }

}
