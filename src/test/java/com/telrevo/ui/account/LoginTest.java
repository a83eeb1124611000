/*
 * Covers each way into the game from the SDK's screens: password login, the timed auto login,
 * guest play with or without binding a phone, and the ll_wechat_login button. It also covers
 * real-name authentication and the bind-phone reminder. A login listener records the user or the
 * error each test expects, and it is removed after every test. Accounts are made through
 * registerAndLogin and then changed directly on the server's records when a test needs a different
 * state.
 */
package com.telrevo.ui.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.telrevo.SdkTestBase;
import com.telrevo.bean.UserInfoBean;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.service.SDKService;
import com.telrevo.ui.mine.BindPhoneActivity;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import kxyx.stub.KxyxStubServer;

/** Password, auto, try-play and WeChat login, real-name authentication and the bind-phone reminder. */
public class LoginTest extends SdkTestBase {
    /**
     * Set by the login listener on success; tests that expect none clear it first.
     */
    private UserInfoBean got;
    private String failed;

    @Before
    public void listen() {
        sdk.setOnLoginListener(new com.telrevo.KxyxSDK.onLoginListener() {
            @Override public void onSuccess(UserInfoBean b) { got = b; }
            @Override public void onFail(String e) { failed = e; }
        });
    }

    @After
    public void reset() {
        sdk.setOnLoginListener(null);
    }


    private LoginActivity loginPage() {
        // isAuto false keeps startLoginPage from opening AutoLoginActivity after an earlier
        // registerAndLogin.
        SharedPreferencesUtil.save("isAuto", false);
        sdk.startLoginPage(game);
        return open(LoginActivity.class);
    }

    @Test
    public void passwordLogin() {
        String name = registerAndLogin("abc123");
        LoginActivity login = loginPage();
        type(login, "edit_account", name);
        type(login, "edit_password", "abc123");
        assertEquals("登录成功", tap(login, "btn_login"));
        // The username comes back as the account name with "cj655" in front of it.
        assertEquals("cj655" + name, got.getUsername());
        assertEquals(name, SharedPreferencesUtil.get("account", ""));
        assertEquals(MD5Util.getMd5("abc123"), SharedPreferencesUtil.get("pass", ""));
        assertTrue(login.isFinishing());
        // A successful login starts SDKService and then opens the real-name screen. It also polls
        // for unread messages, which finally sets IS_UNREAD to "1".
        assertEquals(SDKService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        nextStarted(RealNameAuthentication.class);
        // the unread poll: the new account has unread messages
        idleUntil(() -> "1".equals(SharedPreferencesUtil.get("IS_UNREAD", "")));
    }

    @Test
    public void loginChecksInOrderThenShowsTheServersMessage() {
        String name = registerAndLogin("abc123");
        LoginActivity login = loginPage();
        // An empty account is caught first. An empty password is caught even while the account
        // "1bad" is malformed, so the password check comes before the account format check. With
        // "abc" filled in, the account format fails next. A well-formed number account then
        // exposes the password format check.
        type(login, "edit_account", "");
        assertEquals("请输入账户", tap(login, "btn_login"));
        type(login, "edit_account", "1bad");
        type(login, "edit_password", "");
        assertEquals("请输入密码", tap(login, "btn_login"));
        type(login, "edit_password", "abc");
        assertEquals("请输入正确的账号", tap(login, "btn_login"));
        type(login, "edit_account", "13800138000");
        assertEquals("请输入正确的密码", tap(login, "btn_login"));
        type(login, "edit_account", name);
        type(login, "edit_password", "abc124");
        // Only a well-formed pair reaches the server. Its message goes both to the toast and to
        // onFail, and the page stays open with isLogin false.
        assertEquals("账号或密码错误", tap(login, "btn_login"));
        assertEquals("账号或密码错误", failed);
        assertFalse(login.isFinishing());
        assertEquals(false, SharedPreferencesUtil.get("isLogin", true));
    }

    @Test
    public void autoLoginAfterTwoSeconds() {
        String name = registerAndLogin("abc123");
        got = null;
        sdk.startLoginPage(game);
        AutoLoginActivity auto = open(AutoLoginActivity.class);
        assertEquals(name, ((TextView) view(auto, "tv_user_name")).getText().toString());
        // At 1500 ms no login has fired; the next 500 ms reach two seconds, and the login follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        idle();
        assertNull(got);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        idleUntil(() -> got != null);
        assertEquals("cj655" + name, got.getUsername());
        assertTrue(auto.isFinishing());
    }

    @Test
    public void autoLoginOutlivesARotation() {
        String name = registerAndLogin("abc123");
        got = null;
        sdk.startLoginPage(game);
        // The controller is kept so the screen can be recreated one second into the wait. The
        // login still fires after two more seconds, and it finishes the rebuilt activity.
        ActivityController<AutoLoginActivity> screen = Robolectric.buildActivity(AutoLoginActivity.class, nextStarted(AutoLoginActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AutoLoginActivity rebuilt = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        idleUntil(() -> got != null);
        assertEquals("cj655" + name, got.getUsername());
        assertTrue(rebuilt.isFinishing());
    }

    @Test
    public void autoLoginSwitchOrFailureGoesToLoginPage() {
        String name = registerAndLogin("abc123");
        got = null;
        sdk.startLoginPage(game);
        AutoLoginActivity auto = open(AutoLoginActivity.class);
        view(auto, "lly_switch_account").performClick();
        nextStarted(LoginActivity.class);
        // Three seconds after switching account no login has fired, so switching cancels the
        // pending auto login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idle();
        assertNull(got);

        // Changing the server's password hash makes the saved pass wrong. Two seconds later the
        // auto login fails with the server's message, and the page hands over to LoginActivity.
        KxyxStubServer.account(name).password = MD5Util.getMd5("changed1");
        sdk.startLoginPage(game);
        AutoLoginActivity again = open(AutoLoginActivity.class);
        assertEquals("账号或密码错误", toastAfter(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))));
        assertTrue(again.isFinishing());
        nextStarted(LoginActivity.class);
    }

    private TryPlayActivity play;

    /** The guest account the server made, as TryPlayActivity shows it. */
    private String tryPlay() {
        LoginActivity login = loginPage();
        click(view(login, "btn_try_pay"));
        play = open(TryPlayActivity.class);
        // tv_account shows two lines, one with the account and one with the password. Each loses
        // its label before the server's hash is checked against the MD5 of the shown password.
        String[] shown = ((TextView) view(play, "tv_account")).getText().toString().split("\n");
        String name = shown[0].substring("账号：".length());
        assertEquals(MD5Util.getMd5(shown[1].substring("密码：".length())), KxyxStubServer.account(name).password);
        return name;
    }

    @Test
    public void tryPlayEntersGame() {
        // With storage permission granted the screenshot path is taken, and the toast says the
        // guest account and password were saved to the album.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String name = tryPlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screenshot is taken
        assertEquals("登录成功，试玩账号密码已截图保存到手机相册", tap(play, "btn_enter_game"));
        assertEquals("cj655" + name, got.getUsername());
        // The saved pass equals the server's stored hash, not the plain password shown.
        assertEquals(KxyxStubServer.account(name).password, SharedPreferencesUtil.get("pass", ""));
        assertTrue(play.isFinishing());
    }

    @Test
    public void tryPlayBindsPhoneAndLogsIn() {
        String name = tryPlay();
        click(view(play, "btn_bind_phone"));
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        String phone = newPhone();
        type(bind, "activity_bind_phone_ace_phone", phone);
        // The code the server sent to the phone is read from its codes map and typed back.
        assertEquals("验证码已发送", tap(bind, "activity_bind_phone_btn_send_checkcode"));
        type(bind, "activity_bind_phone_et_checkcode", KxyxStubServer.codes.get(phone));
        assertEquals("登录成功", tap(bind, "activity_bind_phone_tv_ok"));
        assertEquals(phone, KxyxStubServer.account(name).mobile);
        assertEquals("cj655" + name, got.getUsername());
        assertEquals(name, SharedPreferencesUtil.get("account", ""));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void wechatLogin() {
        LoginActivity login = loginPage();
        assertEquals("登录成功", tap(login, "ll_wechat_login"));
        // The account name after the prefix starts with "wx", and the server gives it a generated
        // nickname.
        String name = got.getUsername().substring("cj655".length());
        assertTrue(name.startsWith("wx"));
        assertTrue(KxyxStubServer.account(name).nickname.startsWith("微信用户"));
        assertEquals(true, SharedPreferencesUtil.get("isAuth", false));
        assertTrue(login.isFinishing());
    }

    @Test
    public void realNameChecksThenTheServerRecordsIt() {
        String name = registerAndLogin("abc123");
        RealNameAuthentication real = Robolectric.buildActivity(RealNameAuthentication.class).setup().get();
        assertEquals("请输入姓名", tap(real, "btn_authentication"));
        // Surrounding spaces are trimmed before sending, so the server stores 张三. A 17-character
        // id number is rejected and the 18-character one ending in X is accepted.
        type(real, "et_name", " 张三 ");
        assertEquals("请输入身份证号码", tap(real, "btn_authentication"));
        type(real, "et_id_card", "11010119900307123");
        assertEquals("请输入正确的身份证号码", tap(real, "btn_authentication"));
        type(real, "et_id_card", "11010119900307123X");
        assertEquals("实名认证成功", tap(real, "btn_authentication"));
        assertEquals("张三", KxyxStubServer.account(name).realName);
        assertEquals("11010119900307123X", KxyxStubServer.account(name).identityno);
        assertTrue(real.isFinishing());
    }

    @Test
    public void bindPhoneReminderUntilAPhoneIsBound() {
        // Each call removes one recorded activity, so the empty loop drains them all and the null
        // check below sees only what calculateTime starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        SharedPreferencesUtil.save("mobile", "13800138000");
        // With a phone saved, calculateTime starts no reminder; with the string "null" saved, it
        // opens NoticeBindPhoneActivity.
        new NoticeBindPhoneModel().calculateTime();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        SharedPreferencesUtil.save("mobile", "null"); // the server's answer for no phone
        new NoticeBindPhoneModel().calculateTime();
        NoticeBindPhoneActivity notice = open(NoticeBindPhoneActivity.class);
        assertEquals("为了保障账户安全\n建议您绑定手机", ((TextView) view(notice, "dialog_tv_message")).getText().toString());
        view(notice, "dialog_btn_ok").performClick();
        // The reminder's ok button opens BindPhoneActivity with NOTICE_BIND_PHONE set to
        // BIND_PHONE.
        assertEquals("BIND_PHONE", nextStarted(BindPhoneActivity.class).getStringExtra("NOTICE_BIND_PHONE"));
    }
}
