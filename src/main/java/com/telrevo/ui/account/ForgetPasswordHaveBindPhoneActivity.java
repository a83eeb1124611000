/*
 * Resets the password of an account with a bound phone; the phone comes from the intent and is
 * shown read-only. The send button asks the presenter to send a code, and the presenter's call to
 * countDownTimer locks the button for 60 seconds. Confirm passes the phone, the code and both
 * password fields to the presenter. goToLogin and back both open LoginActivity, and the timer is
 * cancelled in onDestroy.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.presenter.ForgetPasswordHaveBindPhonePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.view.IForgetPasswordHaveBindPhoneView;

public class ForgetPasswordHaveBindPhoneActivity extends BaseActivity<ForgetPasswordHaveBindPhonePresenter> implements IForgetPasswordHaveBindPhoneView, View.OnClickListener {

    private ImageView mImgClose;
    private Button mBtnConfirm;
    private TextView mTvBindPhone;
    private Button mBtnSendVerificationCode;
    private EditText mEditVerificationCode;
    private EditText mEditNewPassword;
    private EditText mEditConfirmPassword;
    private String mPhone;

    @Override
    protected ForgetPasswordHaveBindPhonePresenter initPresenter() {
        return new ForgetPasswordHaveBindPhonePresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_forget_password_have_bind_phone";
    }

    @Override
    protected void initView() {
        mPhone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(mPhone)) {
            // finish only schedules the close; the rest of initView still runs and binds the
            // views.
            finish();
            showToast("未知异常");
        }
        mImgClose = (ImageView) findViewById("img_close");
        mBtnConfirm = (Button) findViewById("btn_confirm");
        mBtnSendVerificationCode = (Button) findViewById("btn_send_verification_code");
        mEditVerificationCode = (EditText) findViewById("edit_verification_code");
        mEditNewPassword = (EditText) findViewById("edit_new_password");
        mEditConfirmPassword = (EditText) findViewById("edit_confirm_password");
        mTvBindPhone = (TextView) findViewById("tv_binded_phone");
        mImgClose.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnSendVerificationCode.setOnClickListener(this);
        mTvBindPhone.setText(mPhone);
    }

    /**
     * 60,000 ms with 1,000 ms ticks. The callbacks use mBtnSendVerificationCode, which is bound in
     * initView, so countDownTimer must not be called before initView.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer seconds left, e.g. 59,400 ms shows "59".
            mBtnSendVerificationCode.setText(String.valueOf((int) (millisUntilFinished / 1000)));
            // The button stays disabled and grey for the whole countdown.
            mBtnSendVerificationCode.setClickable(false);
            mBtnSendVerificationCode.setBackgroundResource(getDrawableId("kxyx_shape_corners_grey"));
        }

        @Override
        public void onFinish() {
            // Restores the label, the clickability and the normal background once the countdown
            // ends.
            mBtnSendVerificationCode.setText("发送验证码到手机");
            mBtnSendVerificationCode.setClickable(true);
            mBtnSendVerificationCode.setBackgroundResource(getDrawableId("kxyx_checkcode_bg"));
        }
    };

    /**
     * 获取验证码倒计时
     */
    @Override
    public void countDownTimer() {
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, so no tick touches the views of a destroyed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void goToLogin() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, LoginActivity.class));
        transitionGo();
        finish();
        transitionBack();
    }

    @Override
    public void onClick(View view) {
        if (view == mImgClose) {
            onBackPressed();
        } else if (view == mBtnConfirm) {
            // Passes the raw, untrimmed field text.
            mPresenter.resetPssword(mPhone,
                    mEditVerificationCode.getText().toString(),
                    mEditNewPassword.getText().toString(),
                    mEditConfirmPassword.getText().toString());
        } else if (view == mBtnSendVerificationCode) {
            // The code goes to the phone from the intent, not to anything the user typed.
            mPresenter.sendVerificationCode(mPhone);
        }
    }

}
