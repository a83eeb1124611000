package com.telrevo.model;

import android.text.TextUtils;

import com.telrevo.bean.GiftBagBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGiftBagModel {
    private List<GiftBagBean.DataBean> mData=new ArrayList<>();

    /**
     * 领取礼包
     * @param card_id
     * @param callBack
     */
    public void getGiftBag(String card_id,final ValueCallBack callBack){
        Map params=new HashMap();
        params.put("card_id",card_id);
        MyHttpUtils.postWithToken(HttpConstants.URL_GET_GIFT_BAG, params, new ValueCallBack<JSONObject>() {

            @Override
            public void onFail(String error) {
                callBack.onFail(error);
            }
            @Override
            public void onSuccess(JSONObject response) {
                String info = response.optString("info");
                callBack.onSuccess(info);
            }
        });
    }

    public final List<GiftBagBean.DataBean> getmData() {
        return mData;
    }

    /**
     * 加载礼包列表
     * @param game_id
     * @param pageno
     */
    public void loadGiftBag(String game_id,String pageno,final ValueCallBack callBack){
        Map params=new HashMap();

        if (TextUtils.isEmpty(game_id)){
            return;
        }
        if (TextUtils.isEmpty(pageno)){
            return;
        }
        params.put("game_id",game_id);
        params.put("pageno",pageno);
        MyHttpUtils.postWithToken(HttpConstants.URL_GIFT_BAG_LIST, params, new ValueCallBack<JSONObject>() {

            @Override
            public void onFail(String error) {
                callBack.onFail(error);
            }
            @Override
            public void onSuccess(JSONObject response) {
                String count = response.optString("count");
                JSONArray data=response.optJSONArray("data");
                List<GiftBagBean.DataBean> dataList=new ArrayList<>();
                int length = data.length();
                for (int i=0;i<length;i++){
                    JSONObject map= (JSONObject) data.opt(i);
                    String card_id = map.optString("card_id");
                    String card_no = map.optString("card_no");
                    String card_type_id = map.optString("card_type_id");
                    String game_id = map.optString("game_id");
                    String game_name = map.optString("game_name");
                    String name = map.optString("name");
                    String pic_url = map.optString("pic_url");
                    String type_desc = map.optString("type_desc");
                    GiftBagBean.DataBean dataBean = new GiftBagBean.DataBean(card_id, card_no, card_type_id, game_id, game_name, name, pic_url, type_desc);
                    dataList.add(dataBean);
                }

                GiftBagBean giftBagBean=new GiftBagBean();

                giftBagBean.setCount(count);
                giftBagBean.setData(dataList);
                callBack.onSuccess(giftBagBean);
            }
        });

    }


}
