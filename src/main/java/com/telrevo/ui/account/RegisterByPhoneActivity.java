/*
 * Registers an account by mobile number: it checks the phone, SMS code, password and agreement
 * box, asks the server for an SMS code, then posts the registration. On success it stores the new
 * session in shared preferences, starts the SDK service and follow-up flows, and hands the user to
 * the game's login listener. Clicks go through onClick to sendVerificationCode or registerByPhone.
 * A successful code request starts countDown, which locks the send button for 60 seconds. The one
 * timer field is shared by countDown and onDestroy, so at most one countdown runs and none
 * outlives the screen.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.UserInfoBean;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.ChangeFolatViewUnreadStateModel;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.presenter.BasePresenter;
import com.telrevo.service.SDKService;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.DeviceIdUtil;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.RegexValidateUtil;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.ToastUtil;
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.kuaishou.KuaiShouHelper;
import com.telrevo.utils.reyun.ReYunHelper;
import com.telrevo.view.IRegisterByPhoneView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手机号注册页面
 */
public class RegisterByPhoneActivity extends BaseActivity implements IRegisterByPhoneView {

    private EditText mEtPhone;
    private EditText mEtVerificationCode;
    private EditText mEtPassword;
    private CheckBox mCbUserAgreement;
    private TextView mTvUserAgreement;
    private Button mBtnRegister;//注册按钮
    private Button mBtnSendVerificationCode;//获取验证码
    private TextView mTvImmediateLogin;//立即登录
    private TextView mTvRegister;

    /**
     * Holds the single running countdown; countDown replaces it and onDestroy cancels it.
     */
    private CountDownTimer timer;//点击发送验证码倒计时

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; this screen sends its requests itself through MyHttpUtils.
        return null;
    }

    @Override
    protected String getLayout() {
        return "kxyx_register_by_phone";
    }

    @Override
    protected void initView() {
        // Views are looked up by their string id names in the kxyx_register_by_phone layout
        // through the base class's findViewById(String).
        mEtPhone = (EditText) findViewById("et_phone");
        mEtVerificationCode = (EditText) findViewById("et_verification_code");
        mEtPassword = (EditText) findViewById("edit_password");
        mCbUserAgreement = (CheckBox) findViewById("cb_user_agreement");


        mTvUserAgreement = (TextView) findViewById("tv_user_agreement");
        mBtnRegister = (Button) findViewById("btn_register");
        mBtnSendVerificationCode = (Button) findViewById("btn_send_verification_code");

        mTvImmediateLogin = (TextView) findViewById("tv_immediate_login");
        mTvRegister = (TextView) findViewById("tv_register");

        // The agreement checkbox gets no listener; its state is read only at submit time by
        // checkAgreement.
        mTvUserAgreement.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mTvImmediateLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mBtnSendVerificationCode.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each navigation branch finishes this screen before starting the next one, so it is not
        // left on the back stack; the agreement screen receives this class's simple name under
        // FROM_WHITCH.
        if (v == mTvUserAgreement) {//用户注册协议
            finish();
            transitionBack();

            startActivity(new Intent(RegisterByPhoneActivity.this,RegisterAgreementActivity.class).putExtra(RegisterAgreementActivity.FROM_WHITCH , RegisterByPhoneActivity.class.getSimpleName()));

            transitionGo();
        } else if (v == mBtnSendVerificationCode) {//发送注册验证码
            sendVerificationCode(getString(mEtPhone));
        } else if (v == mBtnRegister) {//注册
            registerByPhone(getString(mEtPhone), getString(mEtVerificationCode), getString(mEtPassword));
        } else if (v == mTvImmediateLogin) {//立即登录
            finish();
            transitionBack();

            startActivity(LoginActivity.class);

            transitionGo();
        } else if (v == mTvRegister) {//注册
            finish();
            transitionBack();

            startActivity(RegisterActivity.class);

            transitionGo();
        }
    }

    /**
     * 发送注册验证码
     *
     * @param phone
     */
    private void sendVerificationCode(String phone) {
        // The empty check comes first so an empty field gets its own message; on either failure no
        // request is sent and no loading is shown.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        } else if (!RegexValidateUtil.isChinaPhoneLegal(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }

        showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // The fixed code_type value "3" is sent along with the mobile number.
        map.put("code_type", "3");

        MyHttpUtils.post(HttpConstants.URL_SEND_CHECK_CODE, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                hideLoading();
                // The toast shows the server's "info" text; the countdown starts only here, so a
                // failed send leaves the button clickable for a retry.
                showToast(jsonObject.optString("info"));
                countDown();
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    @Override
    public void countDown() {
        // Cancelling the previous timer stops two countdowns from writing to the button at once
        // when codes are requested again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Runs 60000 ms with a tick every 1000 ms; integer division shows whole seconds, e.g.
        // 45300 ms left is shown as "45秒".
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is locked and greyed on every tick, and onFinish restores its
                // clickability and background.
                mBtnSendVerificationCode.setClickable(false);
                mBtnSendVerificationCode.setBackgroundResource(getDrawableId("kxyx_shape_corners_grey"));
                mBtnSendVerificationCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mBtnSendVerificationCode.setText("重新发送");
                mBtnSendVerificationCode.setClickable(true);
                mBtnSendVerificationCode.setBackgroundResource(getDrawableId("kxyx_checkcode_bg"));// 修改样式
            }

        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks from updating views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 手机号注册
     *
     * @param phone            手机号码
     * @param verificationCode 验证码
     * @param password         用户密码
     */
    private void registerByPhone(String phone, String verificationCode, String password) {
        // The validator shows its own message, so the method just returns before any loading or
        // request.
        if (isRegisterByPhoneParamIllegal(phone, verificationCode, password)) {
            return;
        }

        showLoading();

        // Only the MD5 digest is sent, and the same digest is later stored under "pass".
        String finalPassword = MD5Util.getMd5(password);

        KxyxSDK kxyxSDK = KxyxSDK.getInstance();
        Map<String, String> param = new HashMap<>();
        param.put("mobile", phone);
        param.put("password", finalPassword);
        param.put("game_id", kxyxSDK.getGameId());
        // The device id is sent as unique_flag; the game and channel ids come from the KxyxSDK
        // singleton.
        param.put("unique_flag", DeviceIdUtil.getDeviceId());
        param.put("channel_id", kxyxSDK.getChannelId());
        param.put("captcha", verificationCode);
        // The parameter map is passed to a helper before posting, so any entries it adds are sent
        // with the request.
        ByteDanceHelper.setMuid(param);

        MyHttpUtils.post(HttpConstants.URL_REGISTER_BY_PHONE, param, new ValueCallBack<JSONObject>() {

            @Override
            public void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                hideLoading();
                // The screen is finished first, but the rest of this callback still runs and can
                // start the next activity.
                finishRegister();
                showToast("注册成功");
                startServiceIntent();
                startCalculateUnreadMessage();
                // MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION chooses one path: either the
                // real-name screen opens or the bind-phone notice timing starts, never both.
                if (MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION) {
                    startRealNameAuthentication();
                } else {
                    calculateTime();
                }

                JSONObject data = jsonObject.optJSONObject("data");
                // optString yields an empty string for any field the response lacks.
                String username = data.optString("username");
                String nickname = data.optString("nickname");
                String headImg = data.optString("head_img");
                String mobilephone = data.optString("mobilephone");

                // Saves the login state for later automatic login: "isAuto" is true, "isAuth" is
                // false, and the password is kept only as its digest.
                SharedPreferencesUtil.save("isAuth", false);
                SharedPreferencesUtil.save("isAuto", true);
                SharedPreferencesUtil.save("account", username);
                SharedPreferencesUtil.save("pass", finalPassword);
                SharedPreferencesUtil.save("isLogin", true);
                SharedPreferencesUtil.save("nickname", nickname);
                SharedPreferencesUtil.save("head_img", headImg);
                SharedPreferencesUtil.save("isLogin", true);
                SharedPreferencesUtil.save("mobile", mobilephone);

                //保存用户数据返回给游戏方
                String accountPrefix = TextUtils.equals(MyConstants.SILAS_ID, "muzhi8") ? "" : MyConstants.SILAS_ID;
                // The game receives the name with a prefix: none when SILAS_ID is "muzhi8",
                // otherwise SILAS_ID itself, e.g. SILAS_ID "ab" and username "u1" give "abu1".
                final UserInfoBean userInfoBean = new UserInfoBean(accountPrefix + username, nickname, headImg);

                // The prefixed name, not the raw username, is the id reported to the analytics
                // helpers.
                ReYunHelper.setRegisterWithAccountID(userInfoBean.getUsername());
                ReYunHelper.setLoginSuccessBusiness(userInfoBean.getUsername());
                ByteDanceHelper.onEventRegister("mobile_phone");
                ByteDanceHelper.setUserUniqueID(userInfoBean.getUsername());
                KuaiShouHelper.onRegister();

                // The listener is notified last, after the session is stored; if the game set
                // none, the callback is skipped.
                KxyxSDK.onLoginListener listener = KxyxSDK.getInstance().mOnLoginListener;
                if (listener != null) {
                    listener.onSuccess(userInfoBean);
                }
            }
        });
    }

    /**
     * 验证注册手机号所填的信息是否合理
     *
     * @param phone            手机号码
     * @param verificationCode 短信验证码
     * @param password         用户密码
     * @return true 信息非法，false 信息合法
     */
    private boolean isRegisterByPhoneParamIllegal(String phone, String verificationCode, String password) {
        // Checks run in order and the first failure shows its message and returns true; the
        // agreement is checked last, so input errors are reported before it.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return true;
        } else if (!RegexValidateUtil.isChinaPhoneLegal(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return true;
        } else if (TextUtils.isEmpty(verificationCode)) {
            showToast("请输入验证码");
            return true;
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return true;
        } else if (!RegexValidateUtil.isPassword(password)) {
            ToastUtil.show("请输入正确的密码");
            return true;
        } else if (!checkAgreement()) {
            showToast("请先阅读并同意《用户注册服务协议》");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean checkAgreement() {
        return mCbUserAgreement.isChecked();
    }

    @Override
    public void finishRegister() {
        finish();
    }

    /**
     * 登陆成功计算绑定手机号提示的流程
     */
    @Override
    public void calculateTime() {
        // Delegates the bind-phone reminder timing to a new NoticeBindPhoneModel.
        new NoticeBindPhoneModel().calculateTime();
    }

    /**
     * 开启实名认证流程
     */
    @Override
    public void startRealNameAuthentication() {
        startActivity(RealNameAuthentication.class);
    }

    /**
     * 登陆成功启动SDKService
     */
    @Override
    public void startServiceIntent() {
        try {
            // The service is started only when no instance exists; any exception is printed and
            // swallowed so the registration flow continues.
            if (SDKService.getInstance() == null) {
                startService(new Intent(KxyxSDK.getInstance().getContext(), SDKService.class));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void startCalculateUnreadMessage() {
        // Starts the unread-message count through a fresh ChangeFolatViewUnreadStateModel.
        new ChangeFolatViewUnreadStateModel().startCalculateUnreadMessage();
    }
}
