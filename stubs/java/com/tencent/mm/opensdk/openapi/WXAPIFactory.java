package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat OpenSDK's WXAPIFactory, which is not part of this build. The IWXAPI it
 * creates never pays: sendReq answers "not paid" the way the WeChat pay-result page would, with
 * the local broadcast PayActivity listens for and a result other than 33 (cancelled), so the
 * order state is asked from the server and shows the order unpaid.
 */
public class WXAPIFactory {
    private static final String ACTION_NATIVE_WECHAT_PAY = "android.kxyx.intent.action.notice.native.wechat.pay";
    //未支付
    private static final int RESULT_NOT_PAID = -1;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(
                                new Intent(ACTION_NATIVE_WECHAT_PAY).putExtra("native_wechat_pay", RESULT_NOT_PAID));
                    }
                });
                return true;
            }
        };
    }
}
