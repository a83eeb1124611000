/*
 * Collects a name and an ID card number, checks them locally and posts them through
 * MyHttpUtils.postWithToken. Both a successful submit and leaving the screen run
 * NoticeBindPhoneModel.calculateTime, so either exit triggers the same follow-up. A failed request
 * keeps the screen open and shows the error. No presenter is used.
 */
package com.telrevo.ui.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.RegexValidateUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名认证
 */
public class RealNameAuthentication extends BaseActivity {

    private ImageView mIvClose;
    private EditText mEtName;
    private EditText mEtIdCard;
    private Button mBtnAuthentication;

    /**
     * 实名认证
     */
    private void authentication(String name, String idCard) {
        // Checks run in order and stop at the first failure, so an empty name is reported even
        // when the ID is also empty. Only an ID that RegexValidateUtil.isIdCard accepts reaches
        // the request.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(idCard)) {
            showToast("请输入身份证号码");
            return;
        }

        if (!RegexValidateUtil.isIdCard(idCard)) {
            showToast("请输入正确的身份证号码");
            return;
        }
        // Loading is shown only after validation passes, and each callback hides it again.
        showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("real_name", name);
        map.put("identity_no", idCard);
        MyHttpUtils.postWithToken(HttpConstants.URL_REAL_NAME_AUTHENTICATION, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                NoticeBindPhoneModel model = new NoticeBindPhoneModel();
                model.calculateTime();
                hideLoading();
                // optString yields an empty string when the response lacks info.
                showToast(jsonObject.optString("info"));
                finish();
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    @Override
    protected void initView() {
        mIvClose = (ImageView) findViewById("iv_close");
        mEtName = (EditText) findViewById("et_name");
        mEtIdCard = (EditText) findViewById("et_id_card");
        mBtnAuthentication = (Button) findViewById("btn_authentication");

        mBtnAuthentication.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // calculateTime runs before the normal back handling, so closing without authenticating
        // still triggers it.
        NoticeBindPhoneModel model = new NoticeBindPhoneModel();
        model.calculateTime();
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        if (v == mIvClose) {
            // The close icon goes through onBackPressed so it shares that step.
            onBackPressed();
        } else if (v == mBtnAuthentication) {
            String name = getString(mEtName);
            String idCard = getString(mEtIdCard);
            authentication(name, idCard);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_real_name_authentication";
    }
}
