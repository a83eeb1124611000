/*
 * Account-and-password registration screen backed by RegisterPresenter, which reports back through
 * IRegisterView. Form input survives a trip to the agreement screen through preferences and the
 * static flag MyConstants.IS_FROM_REGISTER_AGREEMENT. Tapping the agreement link saves the fields
 * and finishes this activity. RegisterAgreementActivity sets the flag and later starts a new
 * RegisterActivity. initView restores the fields only while the flag is true, then clears it. Back
 * and the login links open a new LoginActivity instead of returning to an earlier one.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevo.KxyxSDK;
import com.telrevo.constant.MyConstants;
import com.telrevo.model.ChangeFolatViewUnreadStateModel;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.presenter.RegisterPresenter;
import com.telrevo.service.SDKService;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.view.IRegisterView;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements IRegisterView, View.OnClickListener {
    private EditText mEditAccount;
    private EditText mEditPassword;
    private CheckBox mCbUserAgreement;
    private TextView mTvUserAgreement;
    private Button mBtnRegister;
    private TextView mTvImmediateLogin;

    private TextView mTvRegisterByPhone;
    private TextView mTvImmediateLoginSub;

    @Override
    protected void initView() {
        mEditAccount = (EditText) findViewById("edit_account");
        mEditPassword = (EditText) findViewById("edit_password");
        mCbUserAgreement = (CheckBox) findViewById("cb_user_agreement");
        mTvUserAgreement = (TextView) findViewById("tv_user_agreement");
        mBtnRegister = (Button) findViewById("btn_register");
        mTvImmediateLogin = (TextView) findViewById("tv_immediate_login");

        mTvUserAgreement.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mTvImmediateLogin.setOnClickListener(this);

        // Restores the form only when the previous screen was the agreement; the keys match the
        // ones written in onClick.
        if (MyConstants.IS_FROM_REGISTER_AGREEMENT) {
            String account = (String) SharedPreferencesUtil.get("REGISTER_ACCOUNT", "");
            String password = (String) SharedPreferencesUtil.get("REGISTER_PASSWORD", "");
            boolean isAgreed = (boolean) SharedPreferencesUtil.get("REGISTER_AGREEMENT", false);
            mEditAccount.setText(account);
            mEditPassword.setText(password);
            mCbUserAgreement.setChecked(isAgreed);
        }
        // Cleared unconditionally, so a later unrelated opening starts blank even though the saved
        // preference values are still stored.
        MyConstants.IS_FROM_REGISTER_AGREEMENT = false;

        // For this SILAS_ID value the combined phone-register and login row replaces the plain
        // login row. Elsewhere both text fields stay null, which onClick checks before comparing.
        if (TextUtils.equals(MyConstants.SILAS_ID, "cj655")) {
            mTvRegisterByPhone = (TextView) findViewById("tv_register_by_phone");
            mTvImmediateLoginSub = (TextView) findViewById("tv_immediate_login_sub");
            LinearLayout llRegisterByPhoneAndLogin = (LinearLayout) findViewById("ll_register_by_phone_and_login");
            LinearLayout llLogin = (LinearLayout) findViewById("ll_login");
            llRegisterByPhoneAndLogin.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            mTvRegisterByPhone.setOnClickListener(this);
            mTvImmediateLoginSub.setOnClickListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is redirected to a new login screen instead of only finishing.
        goToLogin();
    }

    @Override
    public void onClick(View view) {
        if (view == mTvUserAgreement) {
            // The fields are saved before finishing because this activity is destroyed and
            // recreated when the user returns from the agreement.
            SharedPreferencesUtil.save("REGISTER_ACCOUNT", mEditAccount.getText().toString());
            SharedPreferencesUtil.save("REGISTER_PASSWORD", mEditPassword.getText().toString());
            SharedPreferencesUtil.save("REGISTER_AGREEMENT", checkAgreement());
            finish();
            transitionBack();
            startActivity(RegisterAgreementActivity.class);
            transitionGo();
        } else if (view == mBtnRegister) {
            String account = mEditAccount.getText().toString();
            String password = mEditPassword.getText().toString();
            // The raw text is passed through; any checks on it, including the agreement, are left
            // to the presenter.
            mPresenter.initData(account, password);
        } else if (view == mTvImmediateLogin) {
            goToLogin();
        } else if (mTvImmediateLoginSub != null && view == mTvImmediateLoginSub) {
            goToLogin();
        } else if(mTvRegisterByPhone !=null && view == mTvRegisterByPhone) {
            finish();
            transitionBack();
            startActivity(RegisterByPhoneActivity.class);
            transitionGo();
        }
    }

    /**
     * 去登陆界面
     */
    private void goToLogin() {
        // Clears the flag again so that leaving for login never lets a later register screen
        // restore old fields.
        MyConstants.IS_FROM_REGISTER_AGREEMENT = false;
        // Unlike the other exits, this one starts the login screen before finishing.
        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
        transitionGo();
        finish();
        transitionBack();
    }

    @Override
    public boolean checkAgreement() {
        return mCbUserAgreement.isChecked();
    }

    @Override
    public void startCalculateUnreadMessage() {
        ChangeFolatViewUnreadStateModel model = new ChangeFolatViewUnreadStateModel();
        model.startCalculateUnreadMessage();
    }

    /**
     * 跳转至实名认证
     */
    @Override
    public void startRealNameAuthentication() {
        // Does not finish, so registration stays beneath the new screen.
        startActivity(RealNameAuthentication.class);
    }

    @Override
    public void finishRegister() {
        finish();
    }

    @Override
    public void startServiceIntent() {
        // Starts the service only when no instance exists; any exception is printed and ignored.
        try {
            if (SDKService.getInstance() == null) {
                Intent service = new Intent(KxyxSDK.getInstance().getContext(), SDKService.class);
                startService(service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void calculateTime() {
        NoticeBindPhoneModel model = new NoticeBindPhoneModel();
        model.calculateTime();
    }

    @Override
    protected RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_register";
    }
}
