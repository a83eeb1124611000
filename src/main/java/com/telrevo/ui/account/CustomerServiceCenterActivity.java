/*
 * Contact page. The presenter loads the contact details, and setText shows the phone number and QQ
 * number and keeps them for the two tappable rows, which open the dialer or a QQ chat. Back
 * returns to LoginActivity only when the page was opened from the forgot-password flow; otherwise
 * it just closes.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevo.bean.ContactUsBean;
import com.telrevo.presenter.CustomerServiceCenterPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.view.ICustomerServiceCenterView;

public class CustomerServiceCenterActivity extends BaseActivity<CustomerServiceCenterPresenter> implements ICustomerServiceCenterView, View.OnClickListener {

    private TextView mTvPhone;
    private TextView mTvTencent;
    private LinearLayout mLlyPhone;
    private LinearLayout mLlyTencent;
    private ImageView mImgClose;
    /**
     * Holds the INTENT_FORGET_PASS extra; the value "INTENT_VALUE_FROM_FORGET_PASS" marks the
     * forgot-password entry point.
     */
    private String mForgetPass;
    private String mQq;
    private String mPhone;

    @Override
    protected CustomerServiceCenterPresenter initPresenter() {
        return new CustomerServiceCenterPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_customer_service_center";
    }

    @Override
    protected void initView() {
        mForgetPass = getIntent().getStringExtra("INTENT_FORGET_PASS");
        mImgClose = (ImageView) findViewById("img_close");
        mTvPhone = (TextView) findViewById("tv_customer_service_phone");
        mTvTencent = (TextView) findViewById("tv_customer_service_tencent");
        mLlyPhone = (LinearLayout) findViewById("lly_phone");
        mLlyTencent = (LinearLayout) findViewById("lly_tencent");
        mImgClose.setOnClickListener(this);
        mLlyPhone.setOnClickListener(this);
        mLlyTencent.setOnClickListener(this);

        // mPresenter already exists here, because the base onCreate builds it before calling
        // initView.
        mPresenter.initData();
    }

    @Override
    public void setText(ContactUsBean contactUsBean) {
        // A null bean leaves the default texts, and mPhone and mQq stay null, so taps on the rows
        // then do nothing.
        if (contactUsBean != null) {
            mTvPhone.setText(contactUsBean.getTel());
            mTvTencent.setText(contactUsBean.getQq());
            mQq = contactUsBean.getQq();
            mPhone = contactUsBean.getTel();
        }
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.equals(mForgetPass, "INTENT_VALUE_FROM_FORGET_PASS")) {
            // Starts the login screen with its entry animation, then finishes this one with the
            // back animation.
            startActivity(new Intent(this, LoginActivity.class));
            transitionGo();
            finish();
            transitionBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mImgClose) {
            onBackPressed();
        } else if (view == mLlyPhone) {
            // Skips both an empty value and the literal text "null", such as a JSON null turned
            // into a string.
            if (!TextUtils.isEmpty(mPhone) && !TextUtils.equals("null", mPhone)) {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    startActivity(
                            new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (view == mLlyTencent) {
            if (!TextUtils.isEmpty(mQq) && !TextUtils.equals("null", mQq)) {
                try {
                    // A QQ chat deep link built from the stored number; if no app handles it,
                    // startActivity throws and the error is only printed.
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + mQq;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(qqUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the window sizing on every resume, for example after returning from the
        // dialer.
        initWindowSize();
    }
}
