/*
 * Runs the payment flows of a pay screen: each pay method shows loading, asks PayModel to create
 * an order, and on success launches the matching channel. The channels are the WeChat H5 page, the
 * WeChat app through a PayReq, Alipay through PayTask on a worker thread, or the UnionPay
 * activity. Each launch records the order number in the static sOutTradeNo and the channel in
 * mPaymentTypeEnum. checkOrderState later asks the server for that order's status and reports
 * paid, pending or failed to the view and to ReYunHelper, ByteDanceHelper and KuaiShouHelper.
 * Alipay reaches checkOrderState by itself through mHandler; other flows must call the public
 * method. The third-party and cash-coupon pays skip the channel step and report straight to
 * KxyxSDK's mOnPayListener.
 */
package com.telrevo.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.telrevo.KxyxSDK;
import com.telrevo.bean.AliPayOrderStateBean;
import com.telrevo.bean.CouponBean;
import com.telrevo.bean.NativeWechatPayBean;
import com.telrevo.bean.PayBean;
import com.telrevo.bean.PayStateBean;
import com.telrevo.config.PaymentTypeEnum;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.PayModel;
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.kuaishou.KuaiShouHelper;
import com.telrevo.utils.reyun.ReYunHelper;
import com.telrevo.view.IPayView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayPresenter extends BasePresenter {


    private IPayView mView;
    private final PayModel mModel;
    private PaymentTypeEnum mPaymentTypeEnum;
    /**
     * what value that tags the Alipay result message posted from the pay thread; handleMessage
     * ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝支付结果

    /**
     * Static, so the most recent order number is shared by every PayPresenter instance and
     * outlives any one screen. It stays empty until some pay flow succeeds, and checkOrderState
     * refuses to query while it is empty.
     */
    private static String sOutTradeNo = "";

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter. The
     * Alipay worker thread posts here so that checkOrderState and its view calls run on that
     * thread and not on the worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The payV2 result map carried in msg.obj is never read; the outcome is always fetched
            // again from the server.
            if (msg.what == SDK_PAY_FLAG) {
                // Forces the Alipay label even if setPaymentTypeEnum changed the channel while the
                // Alipay app was open.
                mPaymentTypeEnum = PaymentTypeEnum.AliPay;
                checkOrderState();
            }
        }
    };


    public PayPresenter(IPayView view) {
        this.mView = view;
        this.mModel = new PayModel();
    }

    /**
     * Lets a caller choose the channel label that checkOrderState reports; each pay success method
     * overwrites it with its own channel.
     */
    public void setPaymentTypeEnum(PaymentTypeEnum paymentTypeEnum) {
        mPaymentTypeEnum = paymentTypeEnum;
    }

    /**
     * 查询订单状态
     */
    public void checkOrderState() {
        // Loading is shown before the empty-order check, so both branches below must hide it.
        mView.showLoading();
        if (!sOutTradeNo.isEmpty()) {
            mModel.getOrderState(sOutTradeNo, new ValueCallBack<AliPayOrderStateBean>() {
                @Override
                public void onFail(String msg) {
                    mView.hideLoading();
                    // An empty server message falls back to the generic failure text.
                    if (!msg.isEmpty()) {
                        mView.showToast(msg);
                    } else {
                        mView.showToast("支付失败");
                    }
                }

                @Override
                public void onSuccess(AliPayOrderStateBean aliPayOrderStateBean) {
                    String status = aliPayOrderStateBean.getStatus();
                    mView.hideLoading();
                    // With no recorded channel, the result is reported as native WeChat pay.
                    if (mPaymentTypeEnum == null || TextUtils.isEmpty(mPaymentTypeEnum.name())) {
                        mPaymentTypeEnum = PaymentTypeEnum.NativeWechatPay;
                    }
                    // Maps the server status to an outcome: "1" gives 0 (paid), "0" gives 1
                    // (pending), "2" gives 2, and any other string stays -1. For example, status
                    // "0" gives result 1, which shows the pending toast and sends a failed
                    // purchase event.
                    int result = -1;
                    switch (status) {
                        case "1":
                            result = 0;
                            break;
                        case "0":
                            result = 1;
                            break;
                        case "2":
                            result = 2;
                            break;
                        default:
                            break;
                    }
                    // Outcomes 2 and -1 both fall into the default failure branch.
                    switch (result) {
                        case 0:// 支付成功
                            // Only the paid branch reports the payment to ReYunHelper and
                            // KuaiShouHelper and closes the pay view. ByteDanceHelper gets a
                            // purchase event in every branch, carrying the success flag.
                            ReYunHelper.setPayment(aliPayOrderStateBean.getOrder_sn(), mPaymentTypeEnum, aliPayOrderStateBean.getTotal_fee());
                            ByteDanceHelper.onEventPurchase(mView.getPayChannel(), mPaymentTypeEnum, true, aliPayOrderStateBean.getTotal_fee());
                            KuaiShouHelper.onPay(aliPayOrderStateBean.getTotal_fee());
                            mView.showToast("支付成功");
                            mView.finishPayView();
                            break;
                        case 1:// 待付款
                            // A pending order leaves the pay view open, so the caller can check
                            // again.
                            mView.showToast("待付款");
                            ByteDanceHelper.onEventPurchase(mView.getPayChannel(), mPaymentTypeEnum, false, aliPayOrderStateBean.getTotal_fee());
                            break;
                        default:
                            mView.showToast("支付失败");
                            ByteDanceHelper.onEventPurchase(mView.getPayChannel(), mPaymentTypeEnum, false, aliPayOrderStateBean.getTotal_fee());
                            break;
                    }
                }
            });
        } else {
            mView.showToast("订单异常，请重新支付");
            mView.hideLoading();
        }
    }

    /**
     * @param money        商品价格
     * @param mPayChannel  支付渠道
     * @param showFailToast 获取失败时是否提示
     */
    public void getCoupon(final String money, String mPayChannel, final boolean showFailToast) {
        // showFailToast lets a caller look up coupons silently; a success is always passed to the
        // view.
        mView.showLoading();
        mModel.getCoupon(money, mPayChannel, new ValueCallBack<CouponBean>() {
            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                if (showFailToast) {
                    mView.showToasts(msg);
                }
            }

            @Override
            public void onSuccess(CouponBean couponBean) {
                mView.hideLoading();
                mView.getCouponSuccess(couponBean);
            }
        });
    }

    /**
     * 微信支付
     *
     * @param totalFee    支付金额
     * @param mPayChannel 支付渠道
     */
    public void wechatPay(String totalFee, String appName, String appId, String mPayChannel) {
        mView.showLoading();
        // The discount id is read from the view at request time, so the coupon selected at that
        // moment is the one sent.
        mModel.wechatPay(totalFee, appName, appId, mPayChannel, mView.getDiscountId(), new ValueCallBack<PayBean>() {
            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }

            @Override
            public void onSuccess(PayBean payBean) {
                wechatPaySuccess(payBean);
            }
        });
    }

    /**
     * 微信H5支付唤起 H5页面
     *
     * @param payBean 回调信息
     */
    private void wechatPaySuccess(PayBean payBean) {
        mView.hideLoading();
        // Stores the order for a later checkOrderState. Unlike the other launch paths, the H5 path
        // does not record the order with ReYunHelper or KuaiShouHelper.
        sOutTradeNo = payBean.getOut_trade_no();
        mPaymentTypeEnum = PaymentTypeEnum.H5WechatPay;
        mView.startWechatPayActivity(payBean.getAndroid_params());
    }

    /**
     * 微信原生支付
     *
     * @param totalFee    支付金额
     * @param appName     appName
     * @param appId       支付appId
     * @param mPayChannel 支付渠道
     */
    public void nativeWechatPay(final String totalFee, String appName, String appId, String mPayChannel) {
        mView.showLoading();
        mModel.nativeWechatPay(totalFee, appName, appId, mPayChannel, mView.getDiscountId(), new ValueCallBack<NativeWechatPayBean>() {
            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }

            @Override
            public void onSuccess(NativeWechatPayBean payBean) {
                nativeWechatPaySuccess(payBean, totalFee);
            }
        });
    }

    /**
     * 微信原生支付 拉取微信支付
     *
     * @param payBean  返回值
     * @param totalFee 充值金额
     */
    private void nativeWechatPaySuccess(NativeWechatPayBean payBean, String totalFee) {
        mView.hideLoading();
        // The API is created without an app id, and registerApp then uses the app id the server
        // returned for this order.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mView.getActivity(), null);
        // 将该app注册到微信
        msgApi.registerApp(payBean.getAppid());
        // Saves the server-chosen app id globally so code outside this class can read the id of
        // the current order.
        MyConstants.WECHAT_APP_ID = payBean.getAppid();
        sOutTradeNo = payBean.getOrdersn();
        mPaymentTypeEnum = PaymentTypeEnum.NativeWechatPay;
        // The order is recorded with the trackers before the pay request is sent, so it is counted
        // even if the user abandons payment.
        ReYunHelper.setOrder(sOutTradeNo, totalFee);
        KuaiShouHelper.onOrderSubmit(totalFee);
        // Every PayReq field is copied from the server response. sendReq only hands the request to
        // the WeChat app, and the payment result is not handled here.
        PayReq request = new PayReq();
        request.appId = payBean.getAppid();
        request.partnerId = payBean.getPartnerid();
        request.prepayId = payBean.getPrepayid();
        request.packageValue = payBean.getPackageName();
        request.nonceStr = payBean.getNoncestr();
        request.timeStamp = payBean.getTimestamp();
        request.sign = payBean.getSign();
        msgApi.sendReq(request);
    }

    /**
     * 支付宝支付
     *
     * @param totalFee    商品价格
     * @param mPayChannel 支付渠道
     */
    public void alipay(final String totalFee, String mPayChannel) {
        mView.showLoading();
        mModel.alipay(totalFee, mPayChannel, mView.getDiscountId(), new ValueCallBack<PayBean>() {

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }

            @Override
            public void onSuccess(final PayBean payBean) {
                alipaySuccess(payBean, totalFee);
            }
        });
    }

    /**
     * 支付宝唤起 支付宝APP
     *
     * @param payBean 支付宝APP对应数据
     * @param totalFee 充值金额
     */
    private void alipaySuccess(final PayBean payBean, final String totalFee) {
        mView.hideLoading();
        sOutTradeNo = payBean.getOut_trade_no();
        mPaymentTypeEnum = PaymentTypeEnum.AliPay;
        // payV2 blocks until the Alipay app returns, so it runs on a new thread. Its result is
        // posted to mHandler, which then calls checkOrderState.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mView.getActivity());
                Map<String, String> result = alipay.payV2(payBean.getAndroid_params(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // These run right after the thread starts, not after payment ends, so the order is
        // recorded even if the user cancels in Alipay.
        ReYunHelper.setOrder(sOutTradeNo, totalFee);
        KuaiShouHelper.onOrderSubmit(totalFee);
    }

    /**
     * 现金券第三方充
     */
    public void cashCouponPay(String totalFee, String goods, String goods_desc, String game_order_sn,
                              String game_api_url, String mGamServerId, String mGameZone,
                              String mRoleId, String mRoleName, String mExt) {
        // Settles the order on the server without launching a pay app; the result goes to the
        // shared third-party handlers.
        mView.showLoading();
        mModel.cashCouponPay(totalFee, goods, goods_desc, game_order_sn, game_api_url, mGamServerId,
                mGameZone, mRoleId, mRoleName, mExt, mView.getDiscountId(), new ValueCallBack<String>() {
                    @Override
                    public void onFail(String msg) {
                        initAnotherPayFail(msg);
                    }

                    @Override
                    public void onSuccess(String info) {
                        initAnotherPay(info);
                    }
                });
    }

    /**
     * 第三方充值
     *
     * @param totalFee      支付金额
     * @param goods         商品名称
     * @param goods_desc    商品描述
     * @param game_order_sn 订单编号
     * @param game_api_url  通知地址
     * @param mGamServerId
     * @param mGameZone
     * @param mRoleId       角色ID
     * @param mRoleName     角色名字
     * @param mExt          扩展字段
     */
    public void platformPay(String totalFee, String goods, String goods_desc, String game_order_sn,
                            String game_api_url, String mGamServerId, String mGameZone,
                            String mRoleId, String mRoleName, String mExt) {
        mView.showLoading();
        // Same path as cashCouponPay but through the model's platformPay endpoint; it also reports
        // to the SDK listener with status "1" or "3".
        mModel.platformPay(totalFee, goods, goods_desc, game_order_sn, game_api_url, mGamServerId,
                mGameZone, mRoleId, mRoleName, mExt, mView.getDiscountId(), new ValueCallBack<String>() {
                    @Override
                    public void onFail(String msg) {
                        initAnotherPayFail(msg);
                    }

                    @Override
                    public void onSuccess(String info) {
                        initAnotherPay(info);
                    }
                });
    }

    /**
     * 第三方充值成功
     */
    private void initAnotherPay(String info) {
        // Reports status "1" with an empty message to the SDK-level listener, if one is
        // registered, after the view is closed.
        KxyxSDK instance = KxyxSDK.getInstance();
        mView.hideLoading();
        mView.showToast(info);
        mView.finishPayView();
        if (null != instance.mOnPayListener) instance.mOnPayListener.onResponse(new PayStateBean("1", ""));
    }

    /**
     * 第三方充值失败
     */
    private void initAnotherPayFail(String msg) {
        mView.hideLoading();
        mView.showToast(msg);
        KxyxSDK instance = KxyxSDK.getInstance();
        // Reports status "3" with the server message; the pay view stays open so the user can
        // retry.
        if (null != instance.mOnPayListener) instance.mOnPayListener.onResponse(new PayStateBean("3", msg));
    }


    /**
     * 银联支付
     *
     * @param totalFee    商品价格
     * @param mGoods      商品信息
     * @param mGameApiUrl 游戏通知地址
     * @param mPayChannel 支付渠道
     * @param mGamServerId
     * @param mGameZone
     * @param mRoleId
     * @param mRoleName
     * @param mExt
     */
    public void unionPay(final String totalFee, String mGoods, String mGoodsDesc, String mGameOrderSn, String mGameApiUrl, String mPayChannel, String mGamServerId, String mGameZone, String mRoleId, String mRoleName, String mExt) {
        mView.showLoading();
        mModel.unionPay(totalFee, mGoods, mGoodsDesc, mGameOrderSn, mGameApiUrl, mPayChannel, mGamServerId, mGameZone, mRoleId
                , mRoleName, mExt, mView.getDiscountId(), new ValueCallBack<PayBean>() {
                    @Override
                    public void onFail(String msg) {
                        mView.hideLoading();
                        mView.showToast(msg);
                    }

                    @Override
                    public void onSuccess(PayBean payBean) {
                        // Unlike the other channels, the UnionPay activity is started before
                        // loading is hidden and before the channel is recorded.
                        sOutTradeNo = payBean.getOut_trade_no();
                        mView.startUnionPayActivity(payBean.getAndroid_params());
                        mView.hideLoading();
                        mPaymentTypeEnum = PaymentTypeEnum.UnionPay;
                        ReYunHelper.setOrder(sOutTradeNo, totalFee);
                        KuaiShouHelper.onOrderSubmit(totalFee);
                    }
                });
    }


    /**
     * 微信支付
     *
     * @param totalFee     支付金额
     * @param appName      appName
     * @param appId        支付appId
     * @param mGoods       名称
     * @param mGoodsDesc   描述
     * @param mGameOrderSn 订单编号
     * @param mGameApiUrl  通知地址
     * @param mPayChannel  支付渠道
     * @param mGamServerId
     * @param mGameZone
     * @param mRoleId
     * @param mRoleName
     * @param mExt
     */
    public void wechatPay(final String totalFee, String appName, String appId, String mGoods, String mGoodsDesc, String mGameOrderSn
            , String mGameApiUrl, String mPayChannel, String mGamServerId, String mGameZone, String mRoleId, String mRoleName, String mExt) {
        mView.showLoading();
        // This overload also sends the game order and role details; success follows the same H5
        // path as the short wechatPay.
        mModel.wechatPay(totalFee, appName, appId, mGoods, mGoodsDesc, mGameOrderSn, mGameApiUrl, mPayChannel, mGamServerId, mGameZone, mRoleId
                , mRoleName, mExt, mView.getDiscountId(), new ValueCallBack<PayBean>() {
                    @Override
                    public void onFail(String msg) {
                        mView.hideLoading();
                        mView.showToast(msg);
                    }

                    @Override
                    public void onSuccess(PayBean payBean) {
                        wechatPaySuccess(payBean);
                    }
                });
    }

    /**
     * 微信原生支付
     *
     * @param totalFee     支付金额
     * @param appName      appName
     * @param appId        支付appId
     * @param mGoods       名称
     * @param mGoodsDesc   描述
     * @param mGameOrderSn 订单编号
     * @param mGameApiUrl  通知地址
     * @param mPayChannel  支付渠道
     * @param mGamServerId
     * @param mGameZone
     * @param mRoleId
     * @param mRoleName
     * @param mExt
     */
    public void nativeWechatPay(final String totalFee, String appName, String appId, String mGoods, String mGoodsDesc, String mGameOrderSn
            , String mGameApiUrl, String mPayChannel, String mGamServerId, String mGameZone, String mRoleId, String mRoleName, String mExt) {
        mView.showLoading();
        // This overload carries game order details; success goes through the same
        // nativeWechatPaySuccess as the short form.
        mModel.nativeWechatPay(totalFee, appName, appId, mGoods, mGoodsDesc, mGameOrderSn, mGameApiUrl, mPayChannel, mGamServerId, mGameZone, mRoleId
                , mRoleName, mExt, mView.getDiscountId(), new ValueCallBack<NativeWechatPayBean>() {

                    @Override
                    public void onFail(String msg) {
                        mView.hideLoading();
                        mView.showToast(msg);
                    }

                    @Override
                    public void onSuccess(NativeWechatPayBean payBean) {
                        nativeWechatPaySuccess(payBean, totalFee);
                    }
                });
    }

    /**
     * 支付宝支付
     *
     * @param totalFee     支付金额
     * @param mGoods       名称
     * @param mGoodsDesc   描述
     * @param mGameOrderSn 订单编号
     * @param mGameApiUrl  通知地址
     * @param mPayChannel  支付渠道
     * @param mGamServerId
     * @param mGameZone
     * @param mRoleId
     * @param mRoleName
     * @param mExt
     */
    public void alipay(final String totalFee, String mGoods, String mGoodsDesc, String mGameOrderSn, String mGameApiUrl, String mPayChannel, String mGamServerId, String mGameZone, String mRoleId, String mRoleName, String mExt) {
        mView.showLoading();
        // This overload carries game order details; success goes through the same alipaySuccess
        // and its worker thread.
        mModel.alipay(totalFee, mGoods, mGoodsDesc, mGameOrderSn, mGameApiUrl, mPayChannel, mGamServerId, mGameZone, mRoleId
                , mRoleName, mExt, mView.getDiscountId(), new ValueCallBack<PayBean>() {
                    @Override
                    public void onFail(String msg) {
                        mView.hideLoading();
                        mView.showToast(msg);
                    }

                    @Override
                    public void onSuccess(final PayBean payBean) {
                        alipaySuccess(payBean, totalFee);
                    }
                });
    }

    /**
     * Does nothing; this presenter is driven only by its explicit pay and query methods.
     */
    @Override
    public void initData(String... args) {

    }
}
