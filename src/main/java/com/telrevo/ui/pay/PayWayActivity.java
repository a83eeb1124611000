/*
 * Lets the user pick a payment way by writing a string to the static KxyxSDK.sPayWay, which
 * PayActivity reads. Every exit path, including close and back, goes through finishPayWay. That
 * method restarts PayActivity with the order extras this screen received and then finishes itself.
 * Channel "0" hides the gift-coupon and platform-coin options. Other channels call presenter
 * initData, and balances are shown through updateBalanceOfAnotherPay.
 */
package com.telrevo.ui.pay;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.AnotherPayBean;
import com.telrevo.presenter.PayWayPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.view.IPayWayView;

/**
 * description：支付方式选择页面
 */
public class PayWayActivity extends BaseActivity<PayWayPresenter> implements IPayWayView, View.OnClickListener {

    private ImageView mImgClose;
    private LinearLayout mLlyAlipay;
    private LinearLayout mLlyWechat;
    private LinearLayout mLlyCashCoupon;
    private LinearLayout mLlyPlatform;
    private LinearLayout mLlyUnion;

    private String mAmount;
    private String mGoods;
    private String mGoodsDesc;
    private String mGameOrderSn;
    private String mGameApiUrl;

    private String mPayChannel;//渠道 (0.平台币 1.游戏币)
    private String mGamServerId;
    private String mGameZone;
    private String mRoleId;
    private String mRoleName;
    private String mExt;

    private TextView mTvBalanceCashCoupon;
    private TextView mTvBalancePlatform;

    @Override
    protected void initView() {
        // Every extra is kept in a field so finishPayWay can forward it unchanged to PayActivity.
        Intent intent = getIntent();
        mAmount = intent.getStringExtra("amount");
        mGameOrderSn = intent.getStringExtra("game_order_sn");
        mGameApiUrl = intent.getStringExtra("game_api_url");
        mGoods = intent.getStringExtra("goods");
        mGoodsDesc = intent.getStringExtra("goods_desc");
        mPayChannel = intent.getStringExtra("PAY_CHANNEL");
        mGamServerId = intent.getStringExtra("game_server_id");
        mGameZone = intent.getStringExtra("game_zone");
        mRoleId = intent.getStringExtra("role_id");
        mRoleName = intent.getStringExtra("role_name");
        mExt = intent.getStringExtra("ext");

        mImgClose = (ImageView) findViewById("img_close");
        mLlyAlipay = (LinearLayout) findViewById("lly_pay_alipay");
        mLlyWechat = (LinearLayout) findViewById("lly_pay_wechat");
        mLlyCashCoupon = (LinearLayout) findViewById("lly_pay_cash_coupon");
        mLlyPlatform = (LinearLayout) findViewById("lly_pay_platform");
        mLlyUnion = (LinearLayout) findViewById("lly_pay_union");

        mTvBalanceCashCoupon = (TextView) findViewById("tv_balance_cash_coupon");
        mTvBalancePlatform = (TextView) findViewById("tv_balance_platform");

        mImgClose.setOnClickListener(this);
        mLlyAlipay.setOnClickListener(this);
        mLlyWechat.setOnClickListener(this);
        mLlyCashCoupon.setOnClickListener(this);
        mLlyPlatform.setOnClickListener(this);
        mLlyUnion.setOnClickListener(this);

        if (TextUtils.equals(mPayChannel, "0")) {
            mLlyCashCoupon.setVisibility(View.GONE);
            mLlyPlatform.setVisibility(View.GONE);
            // setMargins takes pixels, so in portrait the WeChat row gets a 40px right margin.
            if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 40, 0);
                mLlyWechat.setLayoutParams(lp);
            }
        } else {
            // Balances appear only for non-"0" channels; updateBalanceOfAnotherPay fills in the
            // two balance labels.
            mPresenter.initData();
        }

    }

    @Override
    public void onClick(View v) {
        // Each option stores a string that PayActivity matches exactly. Close keeps the current
        // sPayWay.
        if (v == mImgClose) {
            finishPayWay();
        } else if (v == mLlyAlipay) {//支付宝支付
            KxyxSDK.sPayWay = "alipay";
            finishPayWay();
        } else if (v == mLlyWechat) {//微信支付
            KxyxSDK.sPayWay = "wechat";
            finishPayWay();
        } else if (v == mLlyCashCoupon) {//礼券支付
            KxyxSDK.sPayWay = "cashCouponPay";
            finishPayWay();
        } else if (v == mLlyPlatform) {//平台币支付
            KxyxSDK.sPayWay = "playformPay";
            finishPayWay();
        } else if (v == mLlyUnion) {//银联支付
            KxyxSDK.sPayWay = "union";
            finishPayWay();
        }
    }

    @Override
    public void finishPayWay() {
        // Starts a new PayActivity rather than returning to one, so PayActivity's initView runs
        // again and reads the updated sPayWay.
        startActivity(new Intent(this, PayActivity.class)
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
        finish();
        transitionBack();
    }

    @Override
    protected PayWayPresenter initPresenter() {
        return new PayWayPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_pay_way";
    }

    @Override
    public void onBackPressed() {
        // Back behaves like close: it returns to PayActivity instead of leaving the flow.
        finishPayWay();
    }

    @Override
    public void updateBalanceOfAnotherPay(AnotherPayBean anotherPayBean) {
        // For example, a back_coin of 10 shows "(余额：10)".
        mTvBalanceCashCoupon.setText("(余额：" + anotherPayBean.getBack_coin() + ")");
        mTvBalancePlatform.setText("(余额：" + anotherPayBean.getCoin() + ")");
    }

}
