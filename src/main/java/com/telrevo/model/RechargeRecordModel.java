/*
 * Loads one page of the user's recharge history. loadRechargeRecord posts the page number to
 * URL_RECHARGE_RECORD and turns each element of the reply's data array into a
 * RechargeRecordBean.DataBean. It then delivers a RechargeRecordBean holding those rows and the
 * server's count. Failures go to onFail unchanged.
 */
package com.telrevo.model;

import com.telrevo.bean.RechargeRecordBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeRecordModel {

    private List<RechargeRecordBean.DataBean> mData = new ArrayList<>();

    public final List<RechargeRecordBean.DataBean> getmData() {
        return mData;
    }

    /**
     * The callback is raw-typed, so the caller receives the bean as an untyped result.
     */
    public void loadRechargeRecord(String pageNo, final ValueCallBack callBack) {

        Map<String, String> map = new HashMap<>();

        map.put("pageno", pageNo);

        MyHttpUtils.postWithToken(HttpConstants.URL_RECHARGE_RECORD, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject result) {

                List<RechargeRecordBean.DataBean> records = new ArrayList<>();

                JSONArray dataJsonArray = result.optJSONArray("data");
                String count = result.optString("count");

                // The array length is read once. Each element is cast to JSONObject, so all
                // elements must be objects.
                int length = dataJsonArray.length();

                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = (JSONObject) dataJsonArray.opt(i);

                    String username = jsonObject.optString("username");
                    String payBankName = jsonObject.optString("pay_bank_name");
                    // money is the only numeric field. optDouble yields NaN when the key is
                    // missing or not numeric, and the value is boxed into a Double.
                    Double money = jsonObject.optDouble("money");
                    String createTime = jsonObject.optString("create_time");
                    String orderSn = jsonObject.optString("order_sn");

                    records.add(new RechargeRecordBean.DataBean(username, payBankName, money, createTime, orderSn));

                }

                RechargeRecordBean rechargeRecordBean = new RechargeRecordBean();

                rechargeRecordBean.setCount(count);
                rechargeRecordBean.setData(records);

                callBack.onSuccess(rechargeRecordBean);
            }

            @Override
            public void onFail(final String msg) {
                callBack.onFail(msg);
            }
        });
    }
}
