/*
 * Tests binding a phone and changing the password from the user centre screens. Each screen is
 * built directly with Robolectric after `registerAndLogin` has left a player logged in. SMS codes
 * are read back from `KxyxStubServer.codes`, and outcomes are checked on the server's account as
 * well as in toasts, dialogs, the clipboard and SharedPreferences. The password checks run from a
 * table whose row order fixes the order in which the screen's checks must report.
 */
package com.telrevo.ui.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.telrevo.SdkTestBase;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import kxyx.stub.KxyxStubServer;

/** Binding a phone and changing the password, from the user centre. */
public class PhonePasswordTest extends SdkTestBase {

    /** Asks for a code for this phone and types it, as the player reads it from the SMS. */
    private void sendAndTypeCode(BindPhoneActivity bind, String phone) {
        // The phone must be typed before sending, because the code is later looked up under this
        // same phone.
        type(bind, "activity_bind_phone_ace_phone", phone);
        assertEquals("验证码已发送", tap(bind, "activity_bind_phone_btn_send_checkcode"));
        type(bind, "activity_bind_phone_et_checkcode", KxyxStubServer.codes.get(phone));
    }

    @Test
    public void bindPhoneCountsDownThenBindsWithAGiftCardOrAToast() {
        String name = registerAndLogin("abc123");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        String phone = newPhone();
        sendAndTypeCode(bind, phone);
        Button send = view(bind, "activity_bind_phone_btn_send_checkcode");
        // While the countdown runs, the button text is one or two digits plus the seconds suffix
        // and the button cannot be clicked.
        assertTrue(send.getText().toString().matches("[1-6]?\\d秒"));
        assertFalse(send.isClickable());
        // After a full 60 seconds the button shows the resend text and can be clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());

        // The first binding for an account opens the success screen instead of finishing with a
        // toast.
        view(bind, "activity_bind_phone_tv_ok").performClick();
        BindPhoneSuccessActivity success = open(BindPhoneSuccessActivity.class);
        assertEquals(phone, KxyxStubServer.account(name).mobile);
        String card = ((TextView) view(success, "tv_gift_card_no")).getText().toString();
        assertTrue(card.startsWith("KX"));
        // Copying puts the card number on the system clipboard and opens a dialog; its OK button
        // closes that dialog.
        assertEquals("已复制到粘贴板", tap(success, "tv_copy"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(card, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("复制成功，请到游戏中领取", ((TextView) dialog.findViewById(id("dialog_tv_message"))).getText().toString());
        dialog.findViewById(id("dialog_btn_ok")).performClick();
        assertFalse(dialog.isShowing());

        // the gift card comes with the first binding only
        bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // A second phone on the same account replaces `mobile` and gets only the success toast,
        // with no gift card screen; the bind screen finishes itself.
        String other = newPhone();
        sendAndTypeCode(bind, other);
        assertEquals("绑定成功！", tap(bind, "activity_bind_phone_tv_ok"));
        assertEquals(other, KxyxStubServer.account(name).mobile);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void bindPhoneChecksThePhoneFirstThenTheServerChecksItAndTheCode() {
        String owner = registerAndLogin("abc123");
        String taken = newPhone();
        // `taken` belongs to `owner`. The next `registerAndLogin` logs in a new player, so `taken`
        // is someone else's phone for the bind screen.
        KxyxStubServer.account(owner).mobile = taken;
        registerAndLogin("abc123");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // An empty phone gets the same message as a malformed one.
        assertEquals("请输入正确的手机号", tap(bind, "activity_bind_phone_btn_send_checkcode"));
        type(bind, "activity_bind_phone_ace_phone", "12345678901");
        // A code is typed so that the OK button's refusal below comes from the phone check alone.
        type(bind, "activity_bind_phone_et_checkcode", "123456");
        assertEquals("请输入正确的手机号", tap(bind, "activity_bind_phone_btn_send_checkcode"));
        assertEquals("请输入正确的手机号", tap(bind, "activity_bind_phone_tv_ok"));
        type(bind, "activity_bind_phone_ace_phone", taken);
        // A well-formed phone that another account holds is refused by the server when a code is
        // requested.
        assertEquals("该手机号已被绑定", tap(bind, "activity_bind_phone_btn_send_checkcode"));
        type(bind, "activity_bind_phone_ace_phone", newPhone());
        // No code was sent for this fresh phone, so the server answers that the typed `"123456"`
        // is wrong.
        assertEquals("验证码错误", tap(bind, "activity_bind_phone_tv_ok"));
    }

    @Test
    public void modifyPasswordChangesItAndSavesTheNewMd5() {
        String name = registerAndLogin("abc123");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(modify, "activity_change_pwd_et_old", "abc123");
        type(modify, "activity_change_pwd_et_new", "xyz789");
        type(modify, "activity_change_pwd_et_check", "xyz789");
        assertEquals("密码修改成功", tap(modify, "activity_change_pwd_btn_ok"));
        assertEquals(MD5Util.getMd5("xyz789"), KxyxStubServer.account(name).password);
        // The new password's MD5 is stored both on the server and locally under `"pass"`, and the
        // screen then opens the user centre.
        assertEquals(MD5Util.getMd5("xyz789"), SharedPreferencesUtil.get("pass", ""));
        assertNotNull(nextStarted(UserCenterActivity.class));
    }

    @Test
    public void modifyPasswordChecksInOrderThenTheServerChecksMatchAndOldPassword() {
        String name = registerAndLogin("abc123");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // Each row holds old, new and confirm values plus the expected message, where null leaves
        // the field unchanged. Text stays between rows, so row 4 taps with `"abc"`, `"xyz"`,
        // `"xyz"` and gets the length message. Row 7 has `"abc123"`, `"xyz789"`, `"xyz780"` and
        // gets the mismatch message. Row 8 changes old to `"abc124"` and confirm to `"xyz789"`, so
        // only the server's old-password check fails.
        String[][] steps = {
                {null, null, null, "请输入原密码"},
                {"abc", null, null, "请输入新密码"},
                {null, "xyz", null, "请输入确认密码"},
                {null, null, "xyz", "密码长度不足6位或存在非法字符"},
                {"abc123", null, null, "密码长度不足6位或存在非法字符"},
                {null, "xyz789", null, "密码长度不足6位或存在非法字符"},
                {null, null, "xyz780", "两次输入密码不一致"},
                {"abc124", null, "xyz789", "原密码错误"},
        };
        String[] ids = {"activity_change_pwd_et_old", "activity_change_pwd_et_new", "activity_change_pwd_et_check"};
        for (String[] step : steps) {
            for (int i = 0; i < 3; i++) {
                if (step[i] != null) type(modify, ids[i], step[i]);
            }
            assertEquals(step[3], tap(modify, "activity_change_pwd_btn_ok"));
        }
        // None of the refused attempts changed the stored password.
        assertEquals(MD5Util.getMd5("abc123"), KxyxStubServer.account(name).password);
    }
}
