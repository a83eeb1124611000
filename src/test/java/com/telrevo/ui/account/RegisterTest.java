/*
 * Drives the account registration screens through Robolectric, as a player would. Each test turns
 * auto-login off, opens the login page and taps a button to reach the name form or the phone form.
 * It types into fields found by resource id name, taps, and compares the message `tap` returns
 * with the expected one. A listener registered before each test keeps the `UserInfoBean` of a
 * successful login in `got`. Results are also checked against `KxyxStubServer`'s accounts and
 * codes and against SharedPreferences. After each test the listener is cleared and
 * `MyConstants.IS_FROM_REGISTER_AGREEMENT` is set back to false, so later tests start without
 * them.
 */
package com.telrevo.ui.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevo.SdkTestBase;
import com.telrevo.bean.UserInfoBean;
import com.telrevo.constant.MyConstants;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import kxyx.stub.KxyxStubServer;

/** Register by name, the registration agreement, and register by phone. */
public class RegisterTest extends SdkTestBase {
    /**
     * Set only by the login listener's `onSuccess`, so it stays null in any test where no login
     * succeeded.
     */
    private UserInfoBean got;

    @Before
    public void listen() {
        // Failures are ignored here because the tests read each failure from the message that
        // `tap` returns.
        sdk.setOnLoginListener(new com.telrevo.KxyxSDK.onLoginListener() {
            @Override public void onSuccess(UserInfoBean b) { got = b; }
            @Override public void onFail(String e) { }
        });
    }

    @After
    public void reset() {
        sdk.setOnLoginListener(null);
        MyConstants.IS_FROM_REGISTER_AGREEMENT = false;
    }

    /** The form the login page's button opens. */
    private <T extends Activity> T fromLoginPage(String button, Class<T> form) {
        // Stored before `startLoginPage` so the setting is already saved when the login page
        // starts; every test then expects to land on `LoginActivity`.
        SharedPreferencesUtil.save("isAuto", false);
        sdk.startLoginPage(game);
        // The button is found on the opened `LoginActivity`; `open(form)` then picks up the screen
        // that the button started.
        click(view(open(LoginActivity.class), button));
        return open(form);
    }

    @Test
    public void registerLogsIn() {
        RegisterActivity reg = fromLoginPage("btn_register", RegisterActivity.class);
        String name = newName();
        type(reg, "edit_account", name);
        type(reg, "edit_password", "abc123");
        ((CheckBox) view(reg, "cb_user_agreement")).setChecked(true);
        // The server keeps the MD5 of the password rather than the typed text. The logged-in
        // username is the typed name with the `cj655` prefix, while the saved `"account"` is the
        // bare name.
        assertEquals("注册成功", tap(reg, "btn_register"));
        assertEquals(MD5Util.getMd5("abc123"), KxyxStubServer.account(name).password);
        assertEquals("cj655" + name, got.getUsername());
        assertEquals(name, SharedPreferencesUtil.get("account", ""));
        // A successful registration finishes the form.
        assertTrue(reg.isFinishing());
    }

    @Test
    public void registerChecksInOrderThenShowsTakenName() {
        // `registerAndLogin` returns the name it registered, so that name is already taken when it
        // is typed again below.
        String taken = registerAndLogin("abc123");
        RegisterActivity reg = fromLoginPage("btn_register", RegisterActivity.class);
        type(reg, "edit_account", "");
        assertEquals("请输入用户名", tap(reg, "btn_register"));
        type(reg, "edit_account", "1bad");
        // The name `"1bad"` is still invalid at this point, yet the empty password is reported
        // first. The check that a password is present runs before the name-format check.
        type(reg, "edit_password", "");
        assertEquals("请输入密码", tap(reg, "btn_register"));
        type(reg, "edit_password", "abc");
        // With both fields filled, the name format is checked next and `"1bad"` is rejected.
        assertEquals("请输入正确的用户名", tap(reg, "btn_register"));
        type(reg, "edit_account", newName());
        // A valid fresh name moves the failure on to the three-character password `"abc"`.
        assertEquals("请输入正确的密码", tap(reg, "btn_register"));
        type(reg, "edit_password", "abc123");
        // All field checks pass, so only the unticked agreement box blocks the tap.
        assertEquals("请先阅读并同意《用户注册服务协议》", tap(reg, "btn_register"));
        ((CheckBox) view(reg, "cb_user_agreement")).setChecked(true);
        type(reg, "edit_account", taken);
        // The taken name is rejected only after every local check has passed, since this answer
        // comes from the server.
        assertEquals("用户名已存在", tap(reg, "btn_register"));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void agreementShowsServerTextAndReturnsToTheFilledForm() {
        RegisterActivity reg = fromLoginPage("btn_register", RegisterActivity.class);
        type(reg, "edit_account", "player01");
        type(reg, "edit_password", "pw1234");
        ((CheckBox) view(reg, "cb_user_agreement")).setChecked(true);
        // The box is ticked before leaving so the return can be checked to restore the tick as
        // well as the typed text.
        view(reg, "tv_user_agreement").performClick();
        RegisterAgreementActivity agreement = open(RegisterAgreementActivity.class);
        TextView content = view(agreement, "tv_content");
        // The agreement text is loaded from the server asynchronously, so the test idles until
        // `tv_content` starts with the agreement title.
        idleUntil(() -> content.getText().toString().startsWith("用户注册服务协议"));
        agreement.onBackPressed();
        // Going back starts a new `RegisterActivity`, so the values read below must have been
        // carried back into the form.
        RegisterActivity back = open(RegisterActivity.class);
        assertEquals("player01", ((EditText) view(back, "edit_account")).getText().toString());
        assertEquals("pw1234", ((EditText) view(back, "edit_password")).getText().toString());
        assertTrue(((CheckBox) view(back, "cb_user_agreement")).isChecked());

        // The same agreement round trip from the phone form must lead back to
        // `RegisterByPhoneActivity`, which `nextStarted` checks.
        click(view(back, "tv_register_by_phone"));
        view(open(RegisterByPhoneActivity.class), "tv_user_agreement").performClick();
        open(RegisterAgreementActivity.class).onBackPressed();
        nextStarted(RegisterByPhoneActivity.class);
    }

    @Test
    public void registerByPhoneWithSmsCode() {
        RegisterByPhoneActivity reg = fromLoginPage("btn_register_by_phone", RegisterByPhoneActivity.class);
        String phone = newPhone();
        type(reg, "et_phone", phone);
        // `KxyxStubServer` keeps each sent code in `codes`, keyed by phone, and the test reads it
        // back as the player would from the SMS.
        assertEquals("验证码已发送", tap(reg, "btn_send_verification_code"));
        Button send = view(reg, "btn_send_verification_code");
        // `[1-6]?\d` accepts any count from 0 to 69 followed by the seconds suffix, so the check
        // holds wherever the 60-second countdown has reached. The button is not clickable while it
        // counts.
        assertTrue(send.getText().toString().matches("[1-6]?\\d秒"));
        assertFalse(send.isClickable());
        type(reg, "et_verification_code", KxyxStubServer.codes.get(phone));
        type(reg, "edit_password", "abc123");
        ((CheckBox) view(reg, "cb_user_agreement")).setChecked(true);
        assertEquals("注册成功", tap(reg, "btn_register"));
        // A phone registration creates an account keyed by the phone, with `mobile` set to that
        // same phone.
        assertEquals(phone, KxyxStubServer.account(phone).mobile);
        assertEquals(MD5Util.getMd5("abc123"), KxyxStubServer.account(phone).password);
        assertEquals("cj655" + phone, got.getUsername());
        // Advancing the main looper by 60 seconds ends the countdown, and the button then shows
        // the resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", send.getText().toString());
    }

    @Test
    public void phoneRegisterChecksInOrderThenShowsTheServersMessages() {
        RegisterByPhoneActivity reg = fromLoginPage("btn_register_by_phone", RegisterByPhoneActivity.class);
        assertEquals("请输入手机号", tap(reg, "btn_register"));
        // An 11-digit number is still rejected, and the send-code button below applies the same
        // phone check.
        type(reg, "et_phone", "12345678901");
        assertEquals("请输入正确的手机号", tap(reg, "btn_register"));
        assertEquals("请输入正确的手机号", tap(reg, "btn_send_verification_code"));
        type(reg, "et_phone", newPhone());
        assertEquals("请输入验证码", tap(reg, "btn_register"));
        // `"000000"` passes the local check that a code is present; the server rejects it only at
        // the end, after all local checks.
        type(reg, "et_verification_code", "000000");
        assertEquals("请输入密码", tap(reg, "btn_register"));
        type(reg, "edit_password", "abc");
        assertEquals("请输入正确的密码", tap(reg, "btn_register"));
        type(reg, "edit_password", "abc123");
        assertEquals("请先阅读并同意《用户注册服务协议》", tap(reg, "btn_register"));
        ((CheckBox) view(reg, "cb_user_agreement")).setChecked(true);
        assertEquals("验证码错误", tap(reg, "btn_register"));
        // code_type 3: a phone that already has an account gets no code
        String name = registerAndLogin("abc123");
        // Giving an existing account this mobile makes the server refuse to send a code to it.
        KxyxStubServer.account(name).mobile = "13700137000";
        type(reg, "et_phone", "13700137000");
        assertEquals("该手机号已注册", tap(reg, "btn_send_verification_code"));
        // Neither server refusal finishes the form.
        assertFalse(reg.isFinishing());
    }
}
