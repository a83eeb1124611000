/*
 * Drives the forgotten-password path from the login page's account dialog. A phone-bound account
 * goes to an SMS-code reset, and an unbound account goes to the customer service screen. The tests
 * also check the order in which input is checked and the messages the server sends back. Phones
 * are bound by writing directly to the server's account record, and SMS codes are read from the
 * server's codes map.
 */
package com.telrevo.ui.account;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevo.SdkTestBase;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import kxyx.stub.KxyxStubServer;

/** Forgot password: the account dialog, then the reset by SMS code or the customer service screen. */
public class ForgetPasswordTest extends SdkTestBase {

    /**
     * Set by accountDialog, so a test can later check the login page has finished.
     */
    private LoginActivity login;

    /** The account dialog the login page's "forgot password" opens. */
    private Dialog accountDialog() {
        // isAuto false makes startLoginPage open LoginActivity and not AutoLoginActivity, even
        // after registerAndLogin.
        SharedPreferencesUtil.save("isAuto", false);
        sdk.startLoginPage(game);
        login = open(LoginActivity.class);
        click(view(login, "tv_forget_password"));
        return ShadowDialog.getLatestDialog();
    }

    private String confirm(Dialog dialog, String account) {
        ((EditText) dialog.findViewById(id("edit_account"))).setText(account);
        // Only for inputs that end in a toast; otherwise toastAfter would wait until it times out.
        return toastAfter(() -> dialog.findViewById(id("btn_confirm")).performClick());
    }

    private String boundAccount(String phone) {
        String name = registerAndLogin("abc123");
        // Writing the mobile on the server's record makes the account count as phone-bound without
        // going through the binding flow.
        KxyxStubServer.account(name).mobile = phone;
        return name;
    }

    /**
     * The reset screen shows the bound phone. The code sent to it is read back from the server,
     * and a successful reset stores the MD5 of the new password before LoginActivity opens again.
     */
    @Test
    public void resetsPasswordWithSmsCode() {
        String phone = newPhone();
        String name = boundAccount(phone);
        Dialog dialog = accountDialog();
        ((EditText) dialog.findViewById(id("edit_account"))).setText(name);
        dialog.findViewById(id("btn_confirm")).performClick();
        ForgetPasswordHaveBindPhoneActivity reset = open(ForgetPasswordHaveBindPhoneActivity.class);
        assertEquals(phone, ((TextView) view(reset, "tv_binded_phone")).getText().toString());
        assertEquals("已发送验证码", tap(reset, "btn_send_verification_code"));
        type(reset, "edit_verification_code", KxyxStubServer.codes.get(phone));
        type(reset, "edit_new_password", "new456");
        type(reset, "edit_confirm_password", "new456");
        assertEquals("密码修改成功", tap(reset, "btn_confirm"));
        assertEquals(MD5Util.getMd5("new456"), KxyxStubServer.account(name).password);
        nextStarted(LoginActivity.class);
    }

    /**
     * An account with no phone closes the dialog and the login page and opens customer service,
     * which loads its phone number from the server, so the test waits for that number.
     */
    @Test
    public void unboundAccountGoesToCustomerService() {
        String name = registerAndLogin("abc123");
        Dialog dialog = accountDialog();
        ((EditText) dialog.findViewById(id("edit_account"))).setText(name);
        dialog.findViewById(id("btn_confirm")).performClick();
        CustomerServiceCenterActivity service = open(CustomerServiceCenterActivity.class);
        TextView tel = view(service, "tv_customer_service_phone");
        idleUntil(() -> "4000000000".equals(tel.getText().toString()));
        assertFalse(dialog.isShowing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void checksInOrderThenShowsTheServersMessages() {
        Dialog dialog = accountDialog();
        // A lone space counts as no account, and "1bad" fails the format check before any request.
        // An unknown name gets the server's user-not-found toast, and the dialog stays open.
        assertEquals("请输入账户", confirm(dialog, " "));
        assertEquals("请输入正确的账号", confirm(dialog, "1bad"));
        assertEquals("用户不存在", confirm(dialog, newName()));
        assertTrue(dialog.isShowing());

        String phone = newPhone();
        boundAccount(phone);
        Intent intent = new Intent(app, ForgetPasswordHaveBindPhoneActivity.class).putExtra("phone", phone);
        // The reset screen is built directly with the phone extra, to test its checks in order:
        // code, new password, confirmation, match, then password format. After that a code the
        // server never sent gets the server's code error.
        ForgetPasswordHaveBindPhoneActivity reset = Robolectric.buildActivity(ForgetPasswordHaveBindPhoneActivity.class, intent).setup().get();
        assertEquals("请输入验证码", tap(reset, "btn_confirm"));
        type(reset, "edit_verification_code", "000000");
        assertEquals("请输入新密码", tap(reset, "btn_confirm"));
        type(reset, "edit_new_password", "abc");
        assertEquals("请确认密码", tap(reset, "btn_confirm"));
        type(reset, "edit_confirm_password", "abd");
        assertEquals("两次输入密码不一致", tap(reset, "btn_confirm"));
        type(reset, "edit_confirm_password", "abc");
        assertEquals("请输入正确的密码", tap(reset, "btn_confirm"));
        type(reset, "edit_new_password", "abc123");
        type(reset, "edit_confirm_password", "abc123");
        assertEquals("验证码错误", tap(reset, "btn_confirm"));
        assertFalse(reset.isFinishing());
    }
}
