/*
 * Lets the user change their password by entering the old password, a new one and a confirmation,
 * then passes the three strings to the presenter, which gets this activity as its view. The
 * title-bar back button and the system back key both run back(). back() finishes this screen and
 * opens the user center.
 */
package com.telrevo.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrevo.presenter.BasePresenter;
import com.telrevo.presenter.ModifyPwdPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.view.IModifyPwdView;
import com.telrevo.widget.AutoClearEditText;

public class ModifyPwdActivity extends BaseActivity implements IModifyPwdView, View.OnClickListener {
    private ImageButton mIBtitleLeft;
    private TextView mTVtitle;
    private AutoClearEditText mACEold;
    private AutoClearEditText mACEnew;
    private AutoClearEditText mACEcheck;
    private Button mBTNok;

    @Override
    protected BasePresenter initPresenter() {
        return new ModifyPwdPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_modify_pwd_no_phone";
    }

    @Override
    protected void initView() {
        mIBtitleLeft = (ImageButton) findViewById("btn_title_left");
        mTVtitle = (TextView) findViewById("tv_title");
        mTVtitle.setText("修改密码");
        mIBtitleLeft.setOnClickListener(this);

        mACEold = (AutoClearEditText) findViewById("activity_change_pwd_et_old");
        mACEnew = (AutoClearEditText) findViewById("activity_change_pwd_et_new");
        mACEcheck = (AutoClearEditText) findViewById("activity_change_pwd_et_check");
        mBTNok = (Button) findViewById("activity_change_pwd_btn_ok");
        mBTNok.setOnClickListener(this);
    }

    @Override
    public void back() {
        finish();
        transitionGo();
        startActivity(new Intent(this, UserCenterActivity.class));
        transitionBack();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        if (v == mIBtitleLeft) {
            back();
        } else if (v == mBTNok) {
            // The text is read raw. Nothing is trimmed or compared here, so empty fields and
            // mismatched passwords reach the presenter's initData unchanged.
            String oldPwd = mACEold.getText().toString();
            String newPwd = mACEnew.getText().toString();
            String checkPwd = mACEcheck.getText().toString();
            mPresenter.initData(oldPwd,newPwd,checkPwd);
        }
    }

    /**
     * A public override so the view interface can show a message through the base activity's
     * toast.
     */
    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }
}
