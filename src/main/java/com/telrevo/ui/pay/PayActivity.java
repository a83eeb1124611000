/*
 * Shows a checkout screen for one order and starts payment with the way stored in the static
 * KxyxSDK.sPayWay. Order details arrive as intent extras and are read into fields by
 * initSuperData. The pay button passes them to a PayPresenter method picked by sPayWay. The
 * pay-way and coupon rows finish this screen and start PayWayActivity or CouponActivity with the
 * same extras. Results from the web payment screens and a local WeChat broadcast either hide the
 * loading view (code 33) or ask the presenter to check the order state.
 */
package com.telrevo.ui.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.CouponBean;
import com.telrevo.config.PaymentTypeEnum;
import com.telrevo.constant.MyConstants;
import com.telrevo.presenter.PayPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.view.IPayView;

/**
 * description：支付功能页面
 */
public class PayActivity extends BaseActivity<PayPresenter> implements IPayView, View.OnClickListener {

    /**
     * Created and registered on every onResume and unregistered in onDestroy; each update
     * broadcast re-runs initWindowSize.
     */
    private UpdatePayViewBroadcastReceiver mBroadcastReceiver;
    /**
     * Listens in-process for the native WeChat pay result; it is registered at the end of
     * initView.
     */
    private NativeWechatPayReceiver mNativeWechatPayReceiver;

    /**
     * Shown after a "￥" prefix and passed unchanged as a string to every presenter pay call.
     */
    private String mAmount;//金额 , 单位 : 元
    private String mGoods = "";//物品
    private String mGoodsDesc = "";//商品描述
    private String mGameOrderSn;//游戏订单号
    private String mGameApiUrl;//充值后的回调地址
    private String mExt = "";//扩展参数
    /**
     * "1" takes the full-order path: coupons, presenter calls with every order field, and back
     * only closes. "0" uses the short presenter calls, and back returns to GameRechargeActivity.
     */
    private String mPayChannel;//充值渠道(用来区分从哪个入口充值的)
    private String mGamServerId;//游戏服id
    private String mGameZone;//游戏区id
    private String mRoleId;//角色id
    private String mRoleName;//角色名称

    /**
     * The launching intent, kept so initSuperData can read every extra from it.
     */
    private Intent mIntent;

    private TextView mTvMoney;
    private CouponBean mCouponBean;
    /**
     * Comes from the CHOOSE_COUPON_INFO extra. When it is set, its discount text and
     * after-discount amount replace the display, and getDiscountId returns its id.
     */
    private CouponBean.DataBean mChooseCouponInfo;
    private TextView mTvChooseCoupon;
    private RelativeLayout mRlCoupon;

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this process; the action string
     * must match the one the sender uses.
     */
    private void initNativeWechatPayReceiver() {
        mNativeWechatPayReceiver = new NativeWechatPayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.kxyx.intent.action.notice.native.wechat.pay");
        LocalBroadcastManager.getInstance(this).registerReceiver(mNativeWechatPayReceiver, intentFilter);
    }

    @Override
    protected void initView() {
        // Must run first, because every check below reads the fields it fills from the intent.
        initSuperData();
        // On channel "1" in the cj655 build with no coupon chosen yet, coupons are fetched with
        // false as the third argument. The coupon-row click passes true. The result lands in
        // getCouponSuccess.
        if (TextUtils.equals(mPayChannel, "1")) {
            if (TextUtils.equals(MyConstants.SILAS_ID, "cj655") && mChooseCouponInfo == null) {
                mPresenter.getCoupon(mAmount, mPayChannel, false);
            }
        }


        // PayWayActivity hides the gift-coupon and platform-coin options on channel "0", so this
        // step maps those two ways to alipay before the label is chosen.
        if ("0".equals(mPayChannel)) {
            if (KxyxSDK.sPayWay == "cashCouponPay" || KxyxSDK.sPayWay == "playformPay") {
                KxyxSDK.sPayWay = "alipay";
            }
        }

        // Views are looked up by resource name through BaseActivity's string-based findViewById.
        mTvMoney = (TextView) findViewById("tv_money");
        mTvMoney.setText("￥" + mAmount);
        Button btnPay = (Button) findViewById("btn_pay");
        RelativeLayout rlyPayWay = (RelativeLayout) findViewById("rly_pay_way");
        mRlCoupon = (RelativeLayout) findViewById("rl_coupon");
        ImageView imgLogo = (ImageView) findViewById("image_logo");
        ImageView imgClose = (ImageView) findViewById("img_close");
        TextView tvPayName = (TextView) findViewById("tv_pay_name");
        mTvChooseCoupon = (TextView) findViewById("tv_choose_coupon");


        // The coupon row stays visible only in the cj655 build and only when the channel is not
        // "0".
        if (!TextUtils.equals(MyConstants.SILAS_ID, "cj655")) {
            mRlCoupon.setVisibility(View.GONE);
        }

        if (TextUtils.equals(mPayChannel, "0")) {
            mRlCoupon.setVisibility(View.GONE);
        }

        imgClose.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        rlyPayWay.setOnClickListener(this);
        mRlCoupon.setOnClickListener(this);

        // Sets the label and logo from sPayWay. A value that matches no branch leaves the layout's
        // defaults.
        if (TextUtils.equals(KxyxSDK.sPayWay, "alipay")) {//支付宝
            tvPayName.setText("支付宝支付");
            imgLogo.setImageDrawable(getDrawable("kxyx_ic_pay_alipay"));
        } else if (TextUtils.equals(KxyxSDK.sPayWay, "wechat")) {//微信
            tvPayName.setText("微信支付");
            imgLogo.setImageDrawable(getDrawable("kxyx_ic_pay_wechat"));
        } else if (TextUtils.equals(KxyxSDK.sPayWay, "cashCouponPay")) {//礼券支付
            tvPayName.setText("礼券支付");
            imgLogo.setImageDrawable(getDrawable("kxyx_ic_pay_cash_coupon"));
        } else if (TextUtils.equals(KxyxSDK.sPayWay, "playformPay")) {//平台币
            tvPayName.setText("平台币支付");
            imgLogo.setImageDrawable(getDrawable("kxyx_ic_pay_platform"));
        } else if (TextUtils.equals(KxyxSDK.sPayWay, "union")) {//银联支付
            tvPayName.setText("银联币支付");
            imgLogo.setImageDrawable(getDrawable("kxyx_ic_pay_union"));
        }


        // Runs after the plain amount was set, so a chosen coupon overrides it. For example, an
        // after_money of 88 shows "￥88".
        if (mChooseCouponInfo != null) {
            mTvChooseCoupon.setText(mChooseCouponInfo.getDiscount_info());
            mTvMoney.setText("￥" + mChooseCouponInfo.getAfter_money());
        }

        initNativeWechatPayReceiver();
    }

    /**
     * getStringExtra gives null for a missing key, so the "" defaults on mGoods, mGoodsDesc and
     * mExt are overwritten with null when those extras are absent.
     */
    private void initSuperData() {
        mIntent = getIntent();
        mAmount = mIntent.getStringExtra("amount");
        mGameOrderSn = mIntent.getStringExtra("game_order_sn");
        mGameApiUrl = mIntent.getStringExtra("game_api_url");
        mGoods = mIntent.getStringExtra("goods");
        mGoodsDesc = mIntent.getStringExtra("goods_desc");
        mPayChannel = mIntent.getStringExtra("PAY_CHANNEL");
        mGamServerId = mIntent.getStringExtra("game_server_id");
        mGameZone = mIntent.getStringExtra("game_zone");
        mRoleId = mIntent.getStringExtra("role_id");
        mRoleName = mIntent.getStringExtra("role_name");
        mExt = mIntent.getStringExtra("ext");
        // A list passed in here is cached, so a coupon-row click opens CouponActivity directly
        // instead of fetching again.
        mCouponBean = (CouponBean) mIntent.getSerializableExtra("COUPON_LIST");
        mChooseCouponInfo = (CouponBean.DataBean) mIntent.getSerializableExtra("CHOOSE_COUPON_INFO");
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void finishPayView() {
        finish();
    }

    @Override
    public String getPayChannel() {
        // Maps channel "0" to 平台币. Any other value, including null, maps to 游戏币.
        if (TextUtils.equals(mPayChannel, "0")) return "平台币";
        return "游戏币";
    }

    @Override
    public void getCouponSuccess(CouponBean couponBean) {
        mCouponBean = couponBean;
        mTvChooseCoupon.setText(mCouponBean.getCount() + "张可用");
    }

    @Override
    public String getDiscountId() {
        // Gives "" when no coupon is chosen or its id is null or empty.
        if (mChooseCouponInfo != null && !TextUtils.isEmpty(mChooseCouponInfo.getDiscount_id())) {
            return mChooseCouponInfo.getDiscount_id();
        }
        return "";
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_pay";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 33 is the code UnionPayActivity sets for a cancel, and it only hides the loading view.
        // Any other code, including the 0 and 1 the web pay screens set, triggers an order-state
        // check.
        if (resultCode != 33) {
            mPresenter.checkOrderState();
        } else {
            hideLoading();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only channel "1" sends the full order details. Other channels send just the amount and
        // channel. WeChat calls also pass the app label and package name.
        if (id == getIdentifier("btn_pay")) {//立即支付
            if (TextUtils.equals(KxyxSDK.sPayWay, "alipay")) {//支付宝
                if (TextUtils.equals(mPayChannel, "1")) {
                    mPresenter.alipay(mAmount, mGoods, mGoodsDesc, mGameOrderSn, mGameApiUrl, mPayChannel, mGamServerId,
                            mGameZone, mRoleId, mRoleName, mExt);
                } else {
                    mPresenter.alipay(mAmount, mPayChannel);
                }

            } else if (TextUtils.equals(KxyxSDK.sPayWay, "wechat")) {//微信
                if (TextUtils.equals(mPayChannel, "1")) {
                    mPresenter.nativeWechatPay(mAmount, getApplicationInfo().loadLabel(getPackageManager()).toString(),
                            getPackageName(), mGoods, mGoodsDesc, mGameOrderSn, mGameApiUrl, mPayChannel, mGamServerId, mGameZone,
                            mRoleId, mRoleName, mExt);
                } else {
                    mPresenter.nativeWechatPay(mAmount, getApplicationInfo().loadLabel(getPackageManager()).toString(),
                            getPackageName(), mPayChannel);
                }
            } else if (TextUtils.equals(KxyxSDK.sPayWay, "cashCouponPay")) {//礼券支付
                // Gift-coupon and platform-coin payments are called without the channel argument.
                mPresenter.cashCouponPay(mAmount, mGoods, mGoodsDesc, mGameOrderSn, mGameApiUrl, mGamServerId, mGameZone,
                        mRoleId, mRoleName, mExt);
            } else if (TextUtils.equals(KxyxSDK.sPayWay, "playformPay")) {//平台币支付
                mPresenter.platformPay(mAmount, mGoods, mGoodsDesc, mGameOrderSn, mGameApiUrl, mGamServerId, mGameZone,
                        mRoleId, mRoleName, mExt);
            } else if (TextUtils.equals(KxyxSDK.sPayWay, "union")) {//银联币支付
                mPresenter.unionPay(mAmount, mGoods, mGoodsDesc, mGameOrderSn, mGameApiUrl, mPayChannel, mGamServerId, mGameZone,
                        mRoleId, mRoleName, mExt);
            }
        } else if (id == getIdentifier("rly_pay_way")) {//选择支付方式
            // This screen is closed and replaced. PayWayActivity later restarts PayActivity with
            // these same extras, but without COUPON_LIST or CHOOSE_COUPON_INFO.
            finish();
            transitionBack();
            startActivity(new Intent(this, PayWayActivity.class)
                    .putExtra("amount", mAmount)
                    .putExtra("goods", mGoods)
                    .putExtra("goods_desc", mGoodsDesc)
                    .putExtra("game_order_sn", mGameOrderSn)
                    .putExtra("game_api_url", mGameApiUrl)
                    .putExtra("PAY_CHANNEL", mPayChannel)
                    .putExtra("game_server_id", mGamServerId)
                    .putExtra("game_zone", mGameZone)
                    .putExtra("role_id", mRoleId)
                    .putExtra("role_name", mRoleName)
                    .putExtra("ext", mExt));
            transitionGo();
        } else if (id == getIdentifier("img_close")) {
            onBackPressed();
        } else if (id == getIdentifier("rl_coupon")) {
            // With no cached list, the coupons are fetched with true. Otherwise the list goes to
            // CouponActivity in a Bundle, together with the order extras.
            if (mCouponBean == null) {
                mPresenter.getCoupon(mAmount, mPayChannel, true);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("COUPON_LIST", mCouponBean);

                finish();
                transitionBack();
                startActivity(new Intent(this, CouponActivity.class)
                        .putExtra("amount", mAmount)
                        .putExtra("goods", mGoods)
                        .putExtra("goods_desc", mGoodsDesc)
                        .putExtra("game_order_sn", mGameOrderSn)
                        .putExtra("game_api_url", mGameApiUrl)
                        .putExtra("PAY_CHANNEL", mPayChannel)
                        .putExtra("game_server_id", mGamServerId)
                        .putExtra("game_zone", mGameZone)
                        .putExtra("role_id", mRoleId)
                        .putExtra("role_name", mRoleName)
                        .putExtra("ext", mExt)
                        .putExtras(bundle));
                transitionGo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Channel "1" just closes. Other channels open GameRechargeActivity first and then close
        // this screen.
        if (TextUtils.equals(mPayChannel, "1")) {
            finish();
        } else {
            startActivity(new Intent(PayActivity.this, GameRechargeActivity.class));
            transitionGo();
            finish();
            transitionBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Called without a null check, unlike the local receiver below.
        unregisterReceiver(mBroadcastReceiver);
        if (mNativeWechatPayReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mNativeWechatPayReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected PayPresenter initPresenter() {
        return new PayPresenter(this);
    }

    @Override
    protected void onResume() {
        try {
            // The receiver object is reused, but registration runs on every resume. Any exception
            // is printed and swallowed, so super.onResume still runs.
            if (mBroadcastReceiver == null) mBroadcastReceiver = new UpdatePayViewBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.kxyx.intent.action.notice.pay.view.update");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above, RECEIVER_NOT_EXPORTED keeps other apps from delivering this
                // action.
                registerReceiver(mBroadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mBroadcastReceiver, intentFilter);
            }
            initWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * description : 开启微信支付页面
     */
    @Override
    public void startWechatPayActivity(String url) {
        // Request code 0. The screen's result comes back through onActivityResult.
        startActivityForResult(new Intent(this, WechatPayActivity.class).putExtra("WECHAT_PAY_URL", url), 0);
    }

    /**
     * description : 开启银联支付页面
     */
    @Override
    public void startUnionPayActivity(String url) {
        // A null or empty URL shows an error toast instead of opening the page.
        if (!TextUtils.isEmpty(url)) {
            startActivityForResult(new Intent(this, UnionPayActivity.class).putExtra("UNION_PAY_URL", url), 0);
        } else {
            showToast("订单异常");
        }
    }

    public class NativeWechatPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which is treated like a success result and triggers an
            // order check.
            int resultCode = intent.getIntExtra("native_wechat_pay", 0);
            if (resultCode != 33) {
                // The payment type is set before the check so the presenter checks it as a native
                // WeChat payment.
                mPresenter.setPaymentTypeEnum(PaymentTypeEnum.NativeWechatPay);
                mPresenter.checkOrderState();
            } else {
                hideLoading();
            }
        }
    }

    public class UpdatePayViewBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            initWindowSize();
        }
    }
}
