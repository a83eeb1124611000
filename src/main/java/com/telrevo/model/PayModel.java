/*
 * Builds and sends a payment request for each pay method and turns the replies into beans for the
 * caller. Each paying method fills a parameter map (game id from KxyxSDK, amount, channel, and
 * optional order and role details), passes it to the setMuid helper, then posts it. The private
 * init methods own the post for the routes that two overloads share. getCoupon and getOrderState
 * query rather than pay, and getOrderState also reports the status to the SDK-wide pay listener.
 * Failure messages always reach the caller's onFail unchanged.
 */
package com.telrevo.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telrevo.KxyxSDK;
import com.telrevo.bean.AliPayOrderStateBean;
import com.telrevo.bean.CouponBean;
import com.telrevo.bean.NativeWechatPayBean;
import com.telrevo.bean.PayBean;
import com.telrevo.bean.PayStateBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.bytedance.ByteDanceHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayModel {

    /**
     * Reads android_params and out_trade_no from the reply's data object into a PayBean. Both
     * overloads of alipay end here, so the reply is handled the same whether or not order details
     * were sent.
     */
    private void initAlipay(final ValueCallBack<PayBean> callBack, final Map<String, String> map) {
        //支付宝支付
        MyHttpUtils.postWithToken(HttpConstants.URL_ALIPAY, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject result) {
                JSONObject dataJsonObject = result.optJSONObject("data");

                String android_params = dataJsonObject.optString("android_params");
                String out_trade_no = dataJsonObject.optString("out_trade_no");

                PayBean payBean = new PayBean(android_params, out_trade_no);

                callBack.onSuccess(payBean);
            }

            @Override
            public void onFail(final String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Hands the caller the server's info text instead of a bean. This callback is raw-typed, while
     * the public caller declares it as ValueCallBack<String>.
     */
    private void initCashCouponPay(final ValueCallBack callBack, final Map<String, String> map) {
        // 代币券支付
        MyHttpUtils.postWithToken(HttpConstants.URL_CASH_COUPON_PAY, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject result) {
                //info 提示消息 代币券支付成功
                String info = result.optString("info");
                callBack.onSuccess(info);
            }

            @Override
            public void onFail(final String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Copies eight fields from data into NativeWechatPayBean in constructor order. The "package"
     * key is read into pg, and ordersn travels alongside the signing fields.
     */
    private void initNativeWechatPay(final ValueCallBack<NativeWechatPayBean> callBack, final Map<String, String> map) {
        //微信支付
        MyHttpUtils.postWithToken(HttpConstants.URL_NATIVE_WECHAT_PAY, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject result) {
                JSONObject dataJsonObject = result.optJSONObject("data");

                String appid = dataJsonObject.optString("appid");
                String noncestr = dataJsonObject.optString("noncestr");
                String pg = dataJsonObject.optString("package");
                String prepayid = dataJsonObject.optString("prepayid");
                String partnerid = dataJsonObject.optString("partnerid");
                String timestamp = dataJsonObject.optString("timestamp");
                String ordersn = dataJsonObject.optString("ordersn");
                String sign = dataJsonObject.optString("sign");

                NativeWechatPayBean nativeWechatPayBean = new NativeWechatPayBean(appid, noncestr, pg, prepayid, partnerid, timestamp, ordersn, sign);

                callBack.onSuccess(nativeWechatPayBean);
            }

            @Override
            public void onFail(final String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Same shape as initCashCouponPay, posted to URL_PLATFORM_PAY: only the info string reaches
     * the caller.
     */
    private void initPlatformPay(final ValueCallBack callBack, final Map<String, String> map) {
        //平台币支付
        MyHttpUtils.postWithToken(HttpConstants.URL_PLATFORM_PAY, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject result) {
                //info 提示消息 平台币支付成功
                String info = result.optString("info");
                callBack.onSuccess(info);
            }

            @Override
            public void onFail(final String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Same reply handling as initAlipay, except the first PayBean field comes from jump_url
     * instead of android_params.
     */
    private void initWechatPay(final ValueCallBack<PayBean> callBack, final Map<String, String> map) {
        //微信支付
        MyHttpUtils.postWithToken(HttpConstants.URL_WECHAT_PAY, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject result) {
                JSONObject dataJsonObject = result.optJSONObject("data");

                String jump_url = dataJsonObject.optString("jump_url");
                String out_trade_no = dataJsonObject.optString("out_trade_no");

                PayBean payBean = new PayBean(jump_url, out_trade_no);

                callBack.onSuccess(payBean);
            }

            @Override
            public void onFail(final String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Short form without order or role details. The map holds game_id, total_fee and to_type, plus
     * discount_id only when discountId is non-empty. For example, discountId "" or null sends no
     * discount_id key.
     */
    public void alipay(String totalFee, String payChannel, String discountId, final ValueCallBack<PayBean> callBack) {

        Map<String, String> map = new HashMap<>();

        map.put("game_id", KxyxSDK.getInstance().getGameId());
        map.put("total_fee", totalFee);
        map.put("to_type", payChannel);

        if (!TextUtils.isEmpty(discountId)) {
            map.put("discount_id", discountId);
        }

        // The helper runs after every key is set and before the post, so whatever it does to the
        // map is reflected in the request.
        ByteDanceHelper.setMuid(map);

        initAlipay(callBack, map);
    }

    /**
     * goods, goods_desc and ext are left out when null. game_order_sn, game_api_url and the server
     * and role fields are put even when null. discount_id is dropped when null or empty.
     */
    public void cashCouponPay(String totalFee, String goods, String goodsDesc, String gameOrderSn, String gameApiUrl, String gamServerId, String gameZone, String roleId, String roleName, String ext, String discountId, final ValueCallBack<String> callBack) {
        //代币券支付
        Map<String, String> map = new HashMap<>();

        map.put("game_id", KxyxSDK.getInstance().getGameId());
        map.put("total_fee", totalFee);
        if (goods != null) {
            map.put("goods", goods);
        }
        if (goodsDesc != null) {
            map.put("goods_desc", goodsDesc);
        }
        map.put("game_order_sn", gameOrderSn);
        map.put("game_api_url", gameApiUrl);

        map.put("game_server_id", gamServerId);
        // gameZone is sent under the key game_server_name.
        map.put("game_server_name", gameZone);
        map.put("role_id", roleId);
        map.put("role_name", roleName);

        if (ext != null) {
            map.put("ext", ext);
        }

        if (!TextUtils.isEmpty(discountId)) {
            map.put("discount_id", discountId);
        }

        ByteDanceHelper.setMuid(map);

        initCashCouponPay(callBack, map);
    }

    /**
     * Asks which coupons apply to the given amount and channel. Gson maps the whole reply, not
     * just data, onto CouponBean, so its fields line up with the top-level keys.
     */
    public void getCoupon(String totalFee, String payChannel, final ValueCallBack<CouponBean> callBack) {
        Map<String, String> map = new HashMap<>();

        map.put("total_fee", totalFee);
        map.put("to_type", payChannel);

        ByteDanceHelper.setMuid(map);

        MyHttpUtils.postWithToken(HttpConstants.URL_GET_COUPON, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject result) {
                CouponBean couponBean = new Gson().fromJson(result.toString(), CouponBean.class);
                callBack.onSuccess(couponBean);
            }

            @Override
            public void onFail(final String msg) {
                callBack.onFail(msg);
            }
        });
    }

    public void getOrderState(String orderNum, final ValueCallBack<AliPayOrderStateBean> callBack) {

        // The SDK instance is captured once, so both callbacks read mOnPayListener from the same
        // object. The listener itself is read only when the reply arrives, so a listener set in
        // the meantime is still notified.
        final KxyxSDK instance = KxyxSDK.getInstance();

        Map<String, String> map = new HashMap<>();

        map.put("order_sn", orderNum);

        ByteDanceHelper.setMuid(map);

        MyHttpUtils.postWithToken(HttpConstants.URL_GET_ORDER_STATE, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject result) {
                JSONObject dataJsonObject = result.optJSONObject("data");

                String status = dataJsonObject.optString("status");
                String totalFee = dataJsonObject.optString("total_fee");
                String orderSn = dataJsonObject.optString("order_sn");
                String createTime = dataJsonObject.optString("create_time");

                AliPayOrderStateBean aliPayOrderStateBean = new AliPayOrderStateBean(status, totalFee, orderSn, createTime);

                // 提供给外部接收订单状态的回调
                KxyxSDK.onPayListener payListener = instance.mOnPayListener;
                if (payListener != null) {
                    payListener.onResponse(new PayStateBean(status, ""));
                }

                callBack.onSuccess(aliPayOrderStateBean);
            }

            @Override
            public void onFail(final String msg) {
                callBack.onFail(msg);

                // 提供给外部接收订单状态的回调
                KxyxSDK.onPayListener payListener = instance.mOnPayListener;
                if (payListener != null) {
                    payListener.onResponse(new PayStateBean("3", msg));
                }
            }
        });
    }

    /**
     * Short form: sends the amount, the literal info_s "Android", the app name and id, and the
     * channel, without order or role details.
     */
    public void nativeWechatPay(String totalFee, String appName, String appId, String payChannel, String discountId, final ValueCallBack<NativeWechatPayBean> callBack) {

        Map<String, String> map = new HashMap<>();

        map.put("game_id", KxyxSDK.getInstance().getGameId());
        map.put("total_fee", totalFee);
        map.put("info_s", "Android");
        map.put("info_n", appName);
        map.put("info_id", appId);
        map.put("to_type", payChannel);

        if (!TextUtils.isEmpty(discountId)) {
            map.put("discount_id", discountId);
        }

        ByteDanceHelper.setMuid(map);

        initNativeWechatPay(callBack, map);

    }

    /**
     * Uses the same keys and null rules as cashCouponPay, but posts through initPlatformPay.
     */
    public void platformPay(String totalFee, String goods, String goodsDesc, String gameOrderSn,
                            String gameApiUrl, String gamServerId, String gameZone, String roleId,
                            String roleName, String ext, String discountId, final ValueCallBack<String> callBack) {
        //平台币支付
        Map<String, String> map = new HashMap<>();

        map.put("game_id", KxyxSDK.getInstance().getGameId());
        map.put("total_fee", totalFee);
        map.put("game_order_sn", gameOrderSn);
        map.put("game_api_url", gameApiUrl);

        if (goods != null) {
            map.put("goods", goods);
        }
        if (goodsDesc != null) {
            map.put("goods_desc", goodsDesc);
        }

        map.put("game_server_id", gamServerId);
        map.put("game_server_name", gameZone);
        map.put("role_id", roleId);
        map.put("role_name", roleName);

        if (ext != null) {
            map.put("ext", ext);
        }

        if (!TextUtils.isEmpty(discountId)) {
            map.put("discount_id", discountId);
        }

        ByteDanceHelper.setMuid(map);

        initPlatformPay(callBack, map);

    }

    /**
     * Only payChannel "1" sends the order and role details and the discount. Any other value sends
     * just game_id, total_fee and to_type; this includes null, since TextUtils.equals accepts
     * null.
     */
    public void unionPay(String totalFee, String goods, String goodsDesc, String gameOrderSn, String gameApiUrl, String payChannel, String gamServerId, String gameZone, String roleId, String roleName, String ext, String discountId, final ValueCallBack<PayBean> callBack) {
        Map<String, String> map = new HashMap<>();

        map.put("game_id", KxyxSDK.getInstance().getGameId());
        map.put("total_fee", totalFee);
        map.put("to_type", payChannel);

        if (TextUtils.equals(payChannel, "1")) {
            if (goods != null) {
                map.put("goods", goods);
            }

            if (goodsDesc != null) {
                map.put("goods_desc", goodsDesc);
            }

            map.put("game_order_sn", gameOrderSn);
            map.put("game_api_url", gameApiUrl);
            map.put("game_server_id", gamServerId);
            map.put("game_server_name", gameZone);
            map.put("role_id", roleId);
            map.put("role_name", roleName);

            if (ext != null) {
                map.put("ext", ext);
            }

            if (!TextUtils.isEmpty(discountId)) {
                map.put("discount_id", discountId);
            }
        }

        ByteDanceHelper.setMuid(map);

        MyHttpUtils.postWithToken(HttpConstants.URL_UNION_PAY, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject result) {
                // account and pass are read from local storage; missing keys give empty strings.
                // ModifyPwdModel stores the new password's MD5 digest under "pass".
                String account = (String) SharedPreferencesUtil.get("account", "");
                String pass = (String) SharedPreferencesUtil.get("pass", "");

                JSONObject dataJsonObject = result.optJSONObject("data");

                // The appended text starts with "&", so it extends a query string that pay_url
                // already carries. For example, pay_url x?a=1 with account u becomes
                // x?a=1&username=u&password= followed by the stored pass.
                String pay_url = dataJsonObject.optString("pay_url") + "&username=" + account + "&password=" + pass;
                String orderSn = dataJsonObject.optString("order_sn");

                callBack.onSuccess(new PayBean(pay_url, orderSn));
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Short form of wechatPay with the same keys as the short nativeWechatPay, but the reply
     * becomes a PayBean holding jump_url.
     */
    public void wechatPay(String totalFee, String appName, String appId, String payChannel, String discountId, final ValueCallBack<PayBean> callBack) {

        Map<String, String> map = new HashMap<>();

        map.put("game_id", KxyxSDK.getInstance().getGameId());
        map.put("total_fee", totalFee);
        map.put("info_s", "Android");
        map.put("info_n", appName);
        map.put("info_id", appId);
        map.put("to_type", payChannel);

        if (!TextUtils.isEmpty(discountId)) {
            map.put("discount_id", discountId);
        }

        ByteDanceHelper.setMuid(map);

        initWechatPay(callBack, map);
    }

    public void alipay(String totalFee, String goods, String goodsDesc, String gameOrderSn, String gameApiUrl, String payChannel, String gamServerId, String gameZone, String roleId, String roleName, String ext, String discountId, final ValueCallBack<PayBean> callBack) {

        Map<String, String> map = new HashMap<>();

        map.put("game_id", KxyxSDK.getInstance().getGameId());
        map.put("total_fee", totalFee);
        if (goods != null) {
            map.put("goods", goods);
        }
        if (goodsDesc != null) {
            map.put("goods_desc", goodsDesc);
        }
        map.put("game_order_sn", gameOrderSn);
        map.put("game_api_url", gameApiUrl);
        map.put("to_type", payChannel);

        map.put("game_server_id", gamServerId);
        map.put("game_server_name", gameZone);
        map.put("role_id", roleId);
        map.put("role_name", roleName);

        if (ext != null) {
            map.put("ext", ext);
        }

        if (!TextUtils.isEmpty(discountId)) {
            map.put("discount_id", discountId);
        }

        ByteDanceHelper.setMuid(map);

        // An exception escaping initAlipay is printed and logged instead of propagating, so the
        // caller's callback may never hear back. No other pay method wraps its call this way.
        try {
            initAlipay(callBack, map);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("printStackTrace", e.toString() + "");
        }
    }

    /**
     * Full form: the short nativeWechatPay keys plus the order and role fields. goods, goods_desc
     * and ext are omitted when null, and discount_id when null or empty.
     */
    public void nativeWechatPay(String totalFee, String appName, String appId, String goods, String goodsDesc, String gameOrderSn, String gameApiUrl, String payChannel, String gamServerId, String gameZone, String roleId, String roleName, String ext, String discountId, final ValueCallBack<NativeWechatPayBean> callBack) {

        Map<String, String> map = new HashMap<>();

        map.put("game_id", KxyxSDK.getInstance().getGameId());
        map.put("total_fee", totalFee);
        map.put("info_s", "Android");
        map.put("info_n", appName);
        map.put("info_id", appId);
        if (goods != null) {
            map.put("goods", goods);
        }
        if (goodsDesc != null) {
            map.put("goods_desc", goodsDesc);
        }
        map.put("game_order_sn", gameOrderSn);
        map.put("game_api_url", gameApiUrl);
        map.put("to_type", payChannel);

        map.put("game_server_id", gamServerId);
        map.put("game_server_name", gameZone);
        map.put("role_id", roleId);
        map.put("role_name", roleName);

        if (ext != null) {
            map.put("ext", ext);
        }

        if (!TextUtils.isEmpty(discountId)) {
            map.put("discount_id", discountId);
        }

        ByteDanceHelper.setMuid(map);

        initNativeWechatPay(callBack, map);
    }

    /**
     * Full form of wechatPay with the same map as the full nativeWechatPay; only the endpoint and
     * the PayBean reply differ.
     */
    public void wechatPay(String totalFee, String appName, String appId, String goods, String goodsDesc, String gameOrderSn, String gameApiUrl, String payChannel, String gamServerId, String gameZone, String roleId, String roleName, String ext, String discountId, final ValueCallBack<PayBean> callBack) {

        Map<String, String> map = new HashMap<>();

        map.put("game_id", KxyxSDK.getInstance().getGameId());
        map.put("total_fee", totalFee);
        map.put("info_s", "Android");
        map.put("info_n", appName);
        map.put("info_id", appId);
        if (goods != null) {
            map.put("goods", goods);
        }
        if (goodsDesc != null) {
            map.put("goods_desc", goodsDesc);
        }
        map.put("game_order_sn", gameOrderSn);
        map.put("game_api_url", gameApiUrl);
        map.put("to_type", payChannel);

        map.put("game_server_id", gamServerId);
        map.put("game_server_name", gameZone);
        map.put("role_id", roleId);
        map.put("role_name", roleName);

        if (ext != null) {
            map.put("ext", ext);
        }

        if (!TextUtils.isEmpty(discountId)) {
            map.put("discount_id", discountId);
        }

        ByteDanceHelper.setMuid(map);

        initWechatPay(callBack, map);
    }

}
