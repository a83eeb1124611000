/*
 * Presents the account-and-password login screen and hands each user action to LoginPresenter,
 * which reports back through the ILoginView methods to close this screen, open a follow-up screen
 * or start background work. initView fills the form from saved preferences. For one SILAS_ID value
 * it also wires a phone-register button and a third-party login row. itemClick dispatches by
 * comparing the clicked view against the stored fields. Most exits finish this activity first and
 * wrap startActivity between transitionBack and transitionGo. When MyConstants.sAuth is set, the
 * activity-result, save-state and destroy callbacks are forwarded to a new
 * UmThreePlatformAuthManager.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevo.KxyxSDK;
import com.telrevo.constant.MyConstants;
import com.telrevo.model.ChangeFolatViewUnreadStateModel;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.presenter.LoginPresenter;
import com.telrevo.service.SDKService;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.kuaishou.KuaiShouHelper;
import com.telrevo.utils.manage.ThreePlatformAuthListener;
import com.telrevo.utils.manage.ThreePlatformUserInfoEntity;
import com.telrevo.utils.manage.UmThreePlatformAuthManager;
import com.telrevo.view.ILoginView;
import com.telrevo.widget.dialog.InputeAccuntDialog;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity<LoginPresenter>
        implements ILoginView, InputeAccuntDialog.onInputeAccountListener {

    private EditText mEditAccount;
    private EditText mEditPassword;
    private CheckBox mCbAutoLogin;
    private TextView mTvForgetPassword;
    private Button mBtnLogin;
    private Button mBtnRegister;
    private Button mBtnTryPlay;
    private InputeAccuntDialog mInputeAccuntDialog;

    private ImageView mImageWechat;
    private ImageView mImageTencent;
    private ImageView mImageSina;
    private LinearLayout mLlWechatLogin;
    /**
     * Stays null unless initView finds SILAS_ID matching, which is why itemClick tests it for null
     * before comparing.
     */
    private Button mBtnRegisterByPhone;

    @Override
    protected String getLayout() {
        // Either channel flag selects the alternate layout resource name, and all other lookups in
        // initView use the same ids in both cases.
        return ByteDanceHelper.IS_BYTE_DANCE_CHANNEL || KuaiShouHelper.IS_KUAI_SHOU_CHANNEL ? "kxyx_activity_login_bytedance" : "kxyx_activity_login";
    }

    @Override
    protected void initView() {
        mEditAccount = (EditText) findViewById("edit_account");
        mEditPassword = (EditText) findViewById("edit_password");
        mCbAutoLogin = (CheckBox) findViewById("cb_auto_login");
        mTvForgetPassword = (TextView) findViewById("tv_forget_password");
        mBtnLogin = (Button) findViewById("btn_login");
        mBtnTryPlay = (Button) findViewById("btn_try_pay");
        mBtnRegister = (Button) findViewById("btn_register");
        View viewLine = findViewById("view_line");
        LinearLayout llyShare = (LinearLayout) findViewById("lly_share");

        mBtnTryPlay.setOnClickListener(LoginActivity.this);
        mBtnRegister.setOnClickListener(LoginActivity.this);
        mBtnLogin.setOnClickListener(LoginActivity.this);
        mTvForgetPassword.setOnClickListener(LoginActivity.this);


        // Each read falls back to a default, so on a first launch the strings are empty and both
        // flags are false.
        String account = (String) SharedPreferencesUtil.get("account", "");
        String pass = (String) SharedPreferencesUtil.get("pass", "");
        boolean isAuto = (boolean) SharedPreferencesUtil.get("isAuto", false);
        boolean isAuth = (boolean) SharedPreferencesUtil.get("isAuth", false);

        mCbAutoLogin.setChecked(isAuto);

        // The fields are prefilled only when both saved strings are non-empty and isAuth is false.
        // For example, a saved account with an empty saved pass leaves both fields blank.
        if (!account.isEmpty() && !pass.isEmpty() && !isAuth) {
            mEditAccount.setText(account);
            mEditPassword.setText(pass);
        }

        // The phone-register button is looked up and wired only for this fixed SILAS_ID value;
        // otherwise the field stays null.
        if (TextUtils.equals(MyConstants.SILAS_ID, "cj655")) {
            mBtnRegisterByPhone = (Button) findViewById("btn_register_by_phone");
            mBtnRegisterByPhone.setOnClickListener(LoginActivity.this);
        }

        if(TextUtils.equals(MyConstants.SILAS_ID, "cj655")){
            mLlWechatLogin = (LinearLayout) findViewById("ll_wechat_login");
            // The row is null-checked before use, so a layout without it is tolerated.
            if (mLlWechatLogin!=null) {
                mLlWechatLogin.setOnClickListener(LoginActivity.this);
            }
        }
    }

    @Override
    public void itemClick(View view) {
        if (view == mBtnTryPlay) {
            mPresenter.tryPlay();
        } else if (view == mBtnRegister) {
            // Finishing before starting the next screen means Back on the registration screen does
            // not return here; RegisterActivity.goToLogin starts a new LoginActivity instead.
            finish();
            transitionBack();
            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            transitionGo();
        } else if (view == mBtnLogin) {
            String account = mEditAccount.getText().toString();
            String password = mEditPassword.getText().toString();
            // The raw field text and the checkbox state are passed through unchanged; any checks
            // on them happen in the presenter.
            mPresenter.login(mCbAutoLogin.isChecked(), account, password);
        } else if (view == mTvForgetPassword) {
            // A new dialog is built on each tap and kept in the field so the navigation callbacks
            // below can cancel it. This activity is its listener, so confirm receives the entered
            // text.
            mInputeAccuntDialog = new InputeAccuntDialog();
            mInputeAccuntDialog.show(LoginActivity.this);
            mInputeAccuntDialog.setOnInputeAccountListener(LoginActivity.this);

        } else if(mBtnRegisterByPhone !=null && view ==mBtnRegisterByPhone){
            finish();
            transitionBack();
            startActivity(new Intent(LoginActivity.this, RegisterByPhoneActivity.class));
            transitionGo();
        }else if (mLlWechatLogin!=null &&view ==mLlWechatLogin){
            // Only a completed authorization reaches the presenter, with the platform id and name.
            // Errors and cancellation do nothing and leave the user on this screen.
            UmThreePlatformAuthManager manager = new UmThreePlatformAuthManager(LoginActivity.this);
            manager.wechatLogin(new ThreePlatformAuthListener() {
                @Override
                public void onAuthComplete(ThreePlatformUserInfoEntity info) {
                    mPresenter.wechatLogin(info.getId(),info.getName());
                }

                @Override
                public void onAuthError() {
                }

                @Override
                public void onAuthCancel() {
                }
            });

        }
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
        // Unlike the other navigation callbacks, this one does not finish, so the login screen
        // stays beneath the new screen.
        startActivity(RealNameAuthentication.class);
    }

    @Override
    public void startCustomerService() {
        // Any open forgot-password dialog is cancelled first so it is not left showing over a
        // finishing activity.
        if (mInputeAccuntDialog != null) {
            mInputeAccuntDialog.cancel();
        }
        finish();
        transitionBack();
        startActivity(new Intent(LoginActivity.this, CustomerServiceCenterActivity.class).putExtra("INTENT_FORGET_PASS", "INTENT_VALUE_FROM_FORGET_PASS"));
        transitionGo();
    }

    @Override
    public void finishLogin() {
        finish();
    }

    @Override
    public void startFloatView() {
        try {
            // The service is started only when no SDKService instance exists, so a second start is
            // avoided. Any exception is printed and swallowed, so the rest of login completion
            // still runs.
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
    public void startTryPlay(JSONObject jsonObject) {
        if (mInputeAccuntDialog != null) {
            mInputeAccuntDialog.cancel();
        }
        finish();
        transitionBack();
        // The user-info JSON travels as a string extra because an Intent cannot carry a JSONObject
        // directly.
        startActivity(new Intent(LoginActivity.this, TryPlayActivity.class).putExtra("INTENT_JSON_USER_INFO", jsonObject.toString()));
        transitionGo();
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void startForgetPassword(String mobile) {
        if (mInputeAccuntDialog != null) {
            mInputeAccuntDialog.cancel();
        }
        finish();
        transitionBack();
        startActivity(new Intent(LoginActivity.this, ForgetPasswordHaveBindPhoneActivity.class).putExtra("phone", mobile));
        transitionGo();
    }

    @Override
    public void confirm(String content) {
        // Receives the text entered in the forgot-password dialog and is guarded against a
        // presenter that was never created.
        if (mPresenter != null) {
            mPresenter.forgetPassword(content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each lifecycle forward builds its own UmThreePlatformAuthManager rather than reusing the
        // one from itemClick, and does so only while sAuth is set.
        if (MyConstants.sAuth) {
            UmThreePlatformAuthManager manager = new UmThreePlatformAuthManager(this);
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (MyConstants.sAuth) {
            UmThreePlatformAuthManager manager = new UmThreePlatformAuthManager(this);
            manager.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onResume() {
        if (MyConstants.sAuth) {
            // initWindowSize runs before super.onResume, and only while sAuth is set.
            initWindowSize();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MyConstants.sAuth) {
            UmThreePlatformAuthManager manager = new UmThreePlatformAuthManager(this);
            manager.release();
        }
    }
}
