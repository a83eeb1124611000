package com.telrevo;

import static org.junit.Assert.*;

import android.widget.Button;
import android.widget.EditText;

import com.telrevo.bean.UserInfoBean;
import com.telrevo.ui.a.A;
import com.telrevo.ui.account.LoginActivity;

import org.junit.Test;

public class SmokeTest extends SdkTestBase {
    @Test
    public void loginFlow() {
        String name = registerAndLogin("abc123");
        com.telrevo.utils.SharedPreferencesUtil.save("isAuto", false);
        UserInfoBean[] got = new UserInfoBean[1];
        sdk.setOnLoginListener(new KxyxSDK.onLoginListener() {
            @Override public void onSuccess(UserInfoBean b) { got[0] = b; }
            @Override public void onFail(String e) { fail(e); }
        });
        sdk.login(game);
        A notice = open(A.class);
        notice.onBackPressed();
        LoginActivity login = open(LoginActivity.class);
        ((EditText) view(login, "edit_account")).setText(name);
        ((EditText) view(login, "edit_password")).setText("abc123");
        ((Button) view(login, "btn_login")).performClick();
        idleUntil(() -> got[0] != null);
        assertEquals("cj655" + name, got[0].getUsername());
    }
}
