/*
 * Binds a phone number to the account: the send button asks the presenter for a code of type "1",
 * and the presenter calls countDown to lock that button for 60 seconds; the OK button submits
 * phone and code. Account, password, user-info JSON and a mode string come from the launching
 * intent and are handed back to the presenter through the getters. The mode decides where leaving
 * goes: "BIND_PHONE" only closes, "TRY_PLAY_BIND_PHONE" returns to the try-play screen with the
 * JSON, and any other value, null included, opens the user center. The presenter also uses
 * callbacks here to start the float service, the unread-message check, bind-phone timing and
 * real-name authentication.
 */
package com.telrevo.ui.mine;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrevo.KxyxSDK;
import com.telrevo.model.ChangeFolatViewUnreadStateModel;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.presenter.BindPhonePresenter;
import com.telrevo.service.SDKService;
import com.telrevo.ui.BaseActivity;
import com.telrevo.ui.account.RealNameAuthentication;
import com.telrevo.ui.account.TryPlayActivity;
import com.telrevo.utils.ToastUtil;
import com.telrevo.view.IBindPhoneView;
import com.telrevo.widget.AutoClearEditText;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements IBindPhoneView, View.OnClickListener {

    @Override
    protected String getLayout() {
        return "kxyx_activity_bind_phone";
    }

    @Override
    protected BindPhonePresenter initPresenter() {
        return new BindPhonePresenter(this);
    }

    private ImageButton mBTNtitleLeft;
    private ImageButton mBTNtitleRight;
    private Button mBTNcheckCode;
    private TextView mTVok;
    /**
     * Snapshot of the text boxes, refreshed by getETdata just before each presenter call.
     */
    private String phone;
    private String checkCode;
    private AutoClearEditText mACEphone;
    private AutoClearEditText mETcheckCode;
    private CountDownTimer timer;
    private String mAccount;
    private String mPassword;
    private String mJson;
    /**
     * Mode string from the intent; null when the extra is absent, which TextUtils.equals treats as
     * no match.
     */
    private String mNoticeBindPhone;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mAccount = intent.getStringExtra("INTENT_ACCOUNT");
        mPassword = intent.getStringExtra("INTENT_PASSWORD");
        mJson = intent.getStringExtra("INTENT_JSON_USER_INFO");
        mNoticeBindPhone = intent.getStringExtra("NOTICE_BIND_PHONE");
        mBTNtitleRight = (ImageButton) findViewById("btn_title_right");
        mBTNtitleLeft = (ImageButton) findViewById("btn_title_left");
        mACEphone = (AutoClearEditText) findViewById("activity_bind_phone_ace_phone");
        mETcheckCode = (AutoClearEditText) findViewById("activity_bind_phone_et_checkcode");
        mBTNcheckCode = (Button) findViewById("activity_bind_phone_btn_send_checkcode");
        mTVok = (TextView) findViewById("activity_bind_phone_tv_ok");

        mBTNtitleRight.setOnClickListener(this);
        mBTNtitleLeft.setOnClickListener(this);
        mBTNcheckCode.setOnClickListener(this);
        mTVok.setOnClickListener(this);
    }

    @Override
    public void startCalculateUnreadMessage() {
       // Delegates to the model; this activity keeps no unread state.
       new ChangeFolatViewUnreadStateModel().startCalculateUnreadMessage();
    }

    @Override
    public void startRealNameAuthentication() {
        startActivity(RealNameAuthentication.class);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {

        if (v == mBTNtitleLeft) {
            back();
        } else if (v == mBTNtitleRight) {
            if (TextUtils.equals(mNoticeBindPhone, "TRY_PLAY_BIND_PHONE")) {
                back();
            } else {
                finish();
                transitionBack();
            }
        } else if (v == mBTNcheckCode) {
            // Nothing is checked here; the raw text, possibly empty, goes to the presenter with
            // type "1".
            getETdata();
            mPresenter.sendCheckCode(phone, "1");
        } else if (v == mTVok) {
            getETdata();
            mPresenter.bindPhone(phone, checkCode);
        }
    }

    private void back() {

        // For example, mode "TRY_PLAY_BIND_PHONE" finishes this screen and opens TryPlayActivity
        // with the saved JSON, while a null mode opens UserCenterActivity.
        if (TextUtils.equals(mNoticeBindPhone, "BIND_PHONE")) {
            finish();
        } else if (TextUtils.equals(mNoticeBindPhone, "TRY_PLAY_BIND_PHONE")){
            // This screen is finished before the next one starts, so it does not stay on the back
            // stack.
            finish();
            transitionGo();
            startActivity(new Intent(this, TryPlayActivity.class).putExtra("INTENT_JSON_USER_INFO", mJson));
            transitionBack();
        } else {
            finish();
            transitionGo();
            startActivity(new Intent(BindPhoneActivity.this, UserCenterActivity.class));
            transitionBack();
        }
    }

    private void getETdata() {
        phone = mACEphone.getText().toString();
        checkCode = mETcheckCode.getText().toString();
    }

    @Override
    public void countDown() {

        // Cancels any running timer so two timers never update the same button.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Counts 60000 ms in 1000 ms ticks; e.g. 42500 ms left shows "42" followed by the seconds
        // suffix, since the division truncates.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is made unclickable on each tick, so no new code request can be sent
                // during the count.
                mBTNcheckCode.setClickable(false);
                mBTNcheckCode.setBackgroundResource(getDrawableId("kxyx_shape_corners_grey"));
                mBTNcheckCode.setText((millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                // At the end the button is clickable again with its normal background and a resend
                // label.
                mBTNcheckCode.setText("重新发送");
                mBTNcheckCode.setClickable(true);
                mBTNcheckCode.setBackgroundResource(getDrawableId("kxyx_checkcode_bg"));

            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks no longer touch this screen's views after it is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void startFloatView() {

        try {
            // Starts the service only when no instance exists; any exception is printed and
            // otherwise ignored.
            if (SDKService.getInstance() == null) {
                Intent service = new Intent(KxyxSDK.getInstance().getContext(), SDKService.class);
                startService(service);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void calculateTime() {
        new NoticeBindPhoneModel().calculateTime();
    }

    @Override
    public void bindPhoneSuccess(String giftCardNo) {

        // An empty number or the literal text "null" means no gift: toast and close. Anything else
        // opens the success screen with the card number.
        if (TextUtils.isEmpty(giftCardNo) || TextUtils.equals("null", giftCardNo)) {
            ToastUtil.show("绑定成功！");
            finish();
        } else {
            finish();
            transitionBack();
            startActivity(new Intent(this, BindPhoneSuccessActivity.class).putExtra(BindPhoneSuccessActivity.KEY_GIFT_CARD_NO, giftCardNo));
            transitionGo();
        }
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * The three getters return the intent values read in initView, or null if an extra was absent.
     */
    @Override
    public String getAccount() {
        return mAccount;
    }

    @Override
    public String getPassword() {
        return mPassword;
    }

    @Override
    public String getJson() {
        return mJson;
    }
}
