/*
 * Builds a three-button screen and drives the SDK from the game's side. onCreate registers every
 * listener on the shared SDK instance and only then calls init, so no callback can arrive without
 * a handler. A successful init starts login, and each callback just prints what it received. All
 * three buttons share one click handler, which tells them apart by comparing the clicked view with
 * the fields and then calls pay, the level report, or exit followed by finish.
 */
package com.telrevo.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.PayStateBean;
import com.telrevo.bean.ReportBean;
import com.telrevo.bean.UserInfoBean;

/**
 * The game's side of the SDK, and no more: it initialises the SDK, listens, logs in, and its own
 * buttons pay, report a level and exit. Each listener call is printed.
 */
public class DemoGameActivity extends Activity {
    /**
     * Package-private so other code in this package can click the buttons directly.
     */
    Button mBtnPay;
    Button mBtnUpgrade;
    Button mBtnExit;
    /**
     * Level last reported; it starts at 1, so the first upgrade tap reports "2" and "Lv2".
     */
    private int mLevel = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The fields are assigned only after addButton returns, but that happens before any click
        // can be handled, so the comparisons in the shared handler always see them set.
        mBtnPay = addButton(root, "充值6元");
        mBtnUpgrade = addButton(root, "角色升级");
        mBtnExit = addButton(root, "退出游戏");
        setContentView(root);

        final KxyxSDK sdk = KxyxSDK.getInstance();
        // The application is handed over first, and init is called last, after all the listeners
        // below are in place.
        sdk.initApplication(getApplication());
        sdk.setOnInitListener(new KxyxSDK.onInitListener() {
            @Override
            public void onSuccess() {
                print("init ok, game " + sdk.getGameId() + ", channel " + sdk.getChannelId());
                // Login starts only from a successful init, with this activity as its host.
                sdk.login(DemoGameActivity.this);
            }

            @Override
            public void onFail(String error) {
                print("init failed: " + error);
            }
        });
        sdk.setOnLoginListener(new KxyxSDK.onLoginListener() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                print("logged in: " + userInfoBean.getUsername() + " (" + userInfoBean.getNickname() + ")");
            }

            @Override
            public void onFail(String error) {
                print("login failed: " + error);
            }
        });
        sdk.setOnPayListener(new KxyxSDK.onPayListener() {
            @Override
            public void onResponse(PayStateBean payStateBean) {
                print("pay state " + payStateBean.getStatus() + " " + payStateBean.getMsg());
            }
        });
        sdk.setOnLogoutListener(new KxyxSDK.onLogoutListener() {
            @Override
            public void onResponse() {
                print("logged out");
            }
        });
        sdk.setOnUpgradeListener(new KxyxSDK.onUpgradeListener() {
            @Override
            public void onSuccess(ReportBean reportBean) {
                print("level reported: err " + reportBean.getErr() + " " + reportBean.getErrmsg());
            }

            @Override
            public void onFail(String error) {
                print("level report failed: " + error);
            }
        });
        sdk.setOnChatLogListener(new KxyxSDK.onChatLogListener() {
            @Override
            public void onSuccess(ReportBean reportBean) {
                print("chat reported: err " + reportBean.getErr());
            }

            @Override
            public void onFail(String error) {
                print("chat report failed: " + error);
            }
        });
        // Called after every setter, so even an immediate init result reaches the listener set
        // above.
        sdk.init(this);
    }

    private Button addButton(LinearLayout root, String text) {
        Button button = new Button(this);
        button.setText(text);
        // Every button gets the same handler; it compares the view with the fields, not the button
        // text.
        button.setOnClickListener(v -> {
            if (v == mBtnPay) {
                // The order id is "G" plus the current time in milliseconds, so taps in different
                // milliseconds send different ids.
                KxyxSDK.getInstance().pay(this, "6", "60钻石", "60颗钻石", "G" + System.currentTimeMillis(),
                        "https://game.example/pay/notify", "s1", "一区", "r1001", "勇者");
            } else if (v == mBtnUpgrade) {
                // Incremented before the report, so the value sent is the new level.
                mLevel++;
                KxyxSDK.getInstance().reportUpgrade("s1", "一区", "r1001", "勇者", String.valueOf(mLevel), "Lv" + mLevel);
            } else if (v == mBtnExit) {
                // The SDK is told to exit before the activity finishes.
                KxyxSDK.getInstance().exitSdk();
                finish();
            }
        });
        root.addView(button);
        return button;
    }

    static void print(String line) {
        // Each line gets the "[game]" prefix so game output can be told apart from other printed
        // lines.
        System.out.println("[game] " + line);
    }
}
