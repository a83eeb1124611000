/*
 * Shows a notice screen suggesting the user bind a phone. The close icon only finishes it, while
 * confirm finishes it and opens BindPhoneActivity with a marker extra. It uses no presenter, so
 * initPresenter returns null.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.ui.mine.BindPhoneActivity;

public class NoticeBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImageClose;
    private Button mBtnConfirm;

    @Override
    protected void initView() {
        TextView tvContent = (TextView) findViewById("dialog_tv_message");
        mImageClose = (ImageView)findViewById("dialog_close");
        mBtnConfirm = (Button) findViewById("dialog_btn_ok");

        // The message is set in code, overriding whatever text the shared dialog layout holds.
        tvContent.setText("为了保障账户安全\n建议您绑定手机");
        mImageClose.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getLayout() {
        return "kxyx_dialog_notice_common";
    }

    @Override
    public void onClick(View view) {
        if(view == mImageClose){
            finish();
        }else if(view == mBtnConfirm){
            finish();
            transitionBack();
            // The extra marks this notice as the caller of BindPhoneActivity.
            startActivity(new Intent(NoticeBindPhoneActivity.this, BindPhoneActivity.class).putExtra("NOTICE_BIND_PHONE", "BIND_PHONE"));
            transitionGo();
        }
    }
}
