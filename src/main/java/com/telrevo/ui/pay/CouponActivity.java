/*
 * Shows the coupons carried in the launching Intent and then hands control back to PayActivity.
 * initView first copies the order and role extras into fields, then builds the coupon list from
 * them. Every exit (close icon, back key or picking a coupon) starts a new PayActivity with those
 * same extras and finishes this screen. Only picking a coupon also sends back the chosen coupon
 * and the full coupon list.
 */
package com.telrevo.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.telrevo.adapter.CouponAdapter;
import com.telrevo.bean.CouponBean;
import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 优惠券界面
 */
public class CouponActivity extends BaseActivity implements CouponAdapter.OnUsedClick {
    private ImageView mIvClose;
    /**
     * Kept whole so it can be sent back to PayActivity when a coupon is chosen; mList is its data
     * and backs the adapter.
     */
    private CouponBean mCouponBean;
    private ArrayList<CouponBean.DataBean> mList;
    private CouponAdapter mCouponAdapter;
    private String mAmount;
    private String mGameOrderSn;
    private String mGameApiUrl;
    private String mGoods = "";
    private String mGoodsDesc = "";
    private String mPayChannel;
    private String mGamServerId;
    private String mGameZone;
    private String mRoleId;
    private String mRoleName;
    private Intent mIntent;
    private String mExt = "";

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; every value this screen works with comes from the Intent.
        return null;
    }

    @Override
    protected String getLayout() {
        return "activity_coupon";
    }

    /**
     * 初始化参数
     */
    private void initSuperData() {
        // Each field is read under the same key that finishCoupon and onClick(DataBean) later
        // write it with, so the order values reach PayActivity unchanged.
        mIntent = getIntent();
        //充值金额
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
        //优惠券列表，需要传到PayActivity界面
        mCouponBean = (CouponBean) mIntent.getSerializableExtra("COUPON_LIST");
        // mList is the bean's own list, so the adapter shows exactly the coupons the caller sent.
        mList = mCouponBean.getData();
    }

    @Override
    protected void initView() {
        // Must run before the adapter is built, because the adapter is created from mList.
        initSuperData();
        mIvClose = ((ImageView) findViewById("iv_close"));
        mIvClose.setOnClickListener(this);
        final ListView lvCoupon = ((ListView) findViewById("lv_coupon"));
        mCouponAdapter = new CouponAdapter(this, mList);
        lvCoupon.setAdapter(mCouponAdapter);
        // Taps on a coupon's use action arrive in onClick(DataBean) below.
        mCouponAdapter.setOnUsedClick(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never just closes this screen; it always reopens
        // PayActivity without a coupon.
        finishCoupon();
    }

    @Override
    public void onClick(View v) {
        if (v == mIvClose) {
            finishCoupon();
        }
    }

    /**
     * 不使用优惠券
     */
    public void finishCoupon() {
        // Rebuilds PayActivity from the stored fields only; COUPON_LIST and CHOOSE_COUPON_INFO are
        // not sent on this path.
        startActivity(new Intent(CouponActivity.this, PayActivity.class)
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
        );
        transitionGo();
        finish();
        transitionBack();
    }

    /**
     * 使用某优惠券
     */
    @Override
    public void onClick(CouponBean.DataBean bean) {
        // The chosen coupon and the whole list go into a Bundle as Serializable values; putExtras
        // adds them after the string extras, so PayActivity gets the same order fields as in
        // finishCoupon plus CHOOSE_COUPON_INFO and COUPON_LIST.
        Bundle bundle = new Bundle();
        bundle.putSerializable("CHOOSE_COUPON_INFO", bean);
        bundle.putSerializable("COUPON_LIST", mCouponBean);
        startActivity(new Intent(CouponActivity.this, PayActivity.class)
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
                .putExtras(bundle)
        );
        transitionGo();
        finish();
        transitionBack();
    }
}
