/*
 * Shows the registration agreement text loaded by RegisterAgreementPresenter. On close or back it
 * returns to whichever registration screen opened it. The FROM_WHITCH extra names that caller by
 * its simple class name. Opening this screen sets IS_FROM_REGISTER_AGREEMENT so RegisterActivity
 * restores its saved form.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.constant.MyConstants;
import com.telrevo.presenter.RegisterAgreementPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.view.IRegisterAgreementView;

public class RegisterAgreementActivity extends BaseActivity<RegisterAgreementPresenter> implements IRegisterAgreementView, View.OnClickListener {

    private TextView mTvContent;
    private ImageView mImgClose;
    public static final String FROM_WHITCH = "FROM_WHITCH";
    private String mFromWhitch;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent !=null){
            // Stays null when the extra is absent, which finishRegisterAgreement treats as coming
            // from RegisterActivity.
            mFromWhitch = intent.getStringExtra(FROM_WHITCH);
        }

        mTvContent = (TextView) findViewById("tv_content");
        mImgClose = (ImageView) findViewById("img_close");
        mImgClose.setOnClickListener(this);
        mPresenter.initData();
        MyConstants.IS_FROM_REGISTER_AGREEMENT = true;
    }

    @Override
    public void onBackPressed() {
        finishRegisterAgreement();
    }

    @Override
    public void onClick(View view) {
        if (view == mImgClose) {
            finishRegisterAgreement();
        }
    }

    @Override
    public void setAgreement(String content) {
        // An empty agreement leaves the layout's existing text in place.
        if (!content.isEmpty()) {
            mTvContent.setText(content);
        }
    }

    @Override
    protected RegisterAgreementPresenter initPresenter() {
        return new RegisterAgreementPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_register_agreement";
    }

    public void finishRegisterAgreement() {
        // Any value other than RegisterByPhoneActivity's simple name, including null, returns to
        // RegisterActivity.
        if(!TextUtils.equals(mFromWhitch, RegisterByPhoneActivity.class.getSimpleName())){
            startActivity(new Intent(RegisterAgreementActivity.this, RegisterActivity.class));
        }else{
            startActivity(new Intent(RegisterAgreementActivity.this, RegisterByPhoneActivity.class));
        }
        // RegisterActivity finishes itself before opening this screen, so a new instance is
        // started rather than going back to an old one.
        transitionGo();
        finish();
        transitionBack();
    }
}
