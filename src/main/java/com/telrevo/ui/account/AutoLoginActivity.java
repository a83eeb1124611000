/*
 * Waiting screen for automatic login. It shows the saved account name and, after a delay, asks the
 * presenter to log in; switching account or pressing back cancels this and returns to
 * LoginActivity. On success it closes, starts SDKService if it is not running, and starts the
 * unread-message calculation. It then sends the user either to real-name authentication or to the
 * bind-phone reminder. On failure it takes the same path as back.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevo.KxyxSDK;
import com.telrevo.constant.MyConstants;
import com.telrevo.model.ChangeFolatViewUnreadStateModel;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.presenter.AutoLoginPresenter;
import com.telrevo.service.SDKService;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.view.IAutoLoginView;

public class AutoLoginActivity extends BaseActivity<AutoLoginPresenter> implements IAutoLoginView, View.OnClickListener {

    private LinearLayout mLlySwitchAccount;
    /**
     * Set when the user leaves; read by the delayed runnable and by autoLoginSuccess.
     */
    private boolean isExit;
    private TextView mTvUserName;

    @Override
    protected AutoLoginPresenter initPresenter() {
        return new AutoLoginPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_auto_login";
    }

    @Override
    protected void initView() {
        mLlySwitchAccount = (LinearLayout) findViewById("lly_switch_account");
        mTvUserName = (TextView) findViewById("tv_user_name");
        mLlySwitchAccount.setOnClickListener(this);

        //显示用户名
        String userName = (String) SharedPreferencesUtil.get("account", "");
        if (!userName.isEmpty()) {
            mTvUserName.setText(userName);
        }

        // Auto login starts after 2000 ms, giving the user time to switch accounts. isExit stops
        // it if back or switch was pressed first, and a screen destroyed meanwhile (its presenter
        // is gone, e.g. rebuilt on rotation) leaves the login to its successor.
        mLlySwitchAccount.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isExit && mPresenter != null) {
                    mPresenter.initData();
                }
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // Set before finishing, so both the pending runnable and a late login result see that the
        // user left.
        isExit = true;
        finish();
        transitionBack();
        startActivity(new Intent(this, LoginActivity.class));
        transitionGo();
    }

    @Override
    public void autoLoginSuccess() {
        // A success that arrives after the user left is ignored, and the flag is reset.
        if (isExit) {
            isExit = false;
            return;
        }
        finish();
        showToast("登录成功");
        try {
            // The service is started only when no instance exists; a failure to start is only
            // printed.
            if (SDKService.getInstance() == null) {
                Intent intent = new Intent(KxyxSDK.getInstance().getContext(), SDKService.class);
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ChangeFolatViewUnreadStateModel().startCalculateUnreadMessage();
        String idCard = (String) SharedPreferencesUtil.get("id_card", "");
        // The real-name page opens only when the feature is on and no id card is stored; otherwise
        // the bind-phone timing check runs.
        if (MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION && TextUtils.isEmpty(idCard)) {
            startActivity(RealNameAuthentication.class);
        } else {
            new NoticeBindPhoneModel().calculateTime();
        }
    }

    @Override
    public void autoLoginFail() {
        // Reuses the back path, so isExit is set and LoginActivity opens.
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == mLlySwitchAccount) {
            onBackPressed();
        }
    }
}
