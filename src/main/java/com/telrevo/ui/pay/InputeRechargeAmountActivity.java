/*
 * Collects a custom recharge amount and returns it to the caller with result code 333 under
 * INTENT_RECHARGE_AMOUNT. Blank and non-positive input is rejected with a toast and the screen
 * stays open; the close icon finishes without setting any result.
 */
package com.telrevo.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;

/**
 * 充值-自定义金额界面
 */
public class InputeRechargeAmountActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditRechargeAmount;
    private Button mBtnConfirm;
    private ImageView mImgClose;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_inpute_recharge_amount";
    }

    @Override
    protected void initView() {
        mEditRechargeAmount = ((EditText) findViewById("edit_recharge_amount"));
        mBtnConfirm = ((Button) findViewById("btn_confirm"));
        mImgClose = ((ImageView) findViewById("img_close"));
        mBtnConfirm.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnConfirm) {// 确定
            String amount = mEditRechargeAmount.getText().toString().trim();
            if (amount.isEmpty()) {
                showToast("请输入充值金额");
                return;
            }
            // The trimmed text, not the parsed number, is returned, so the caller gets it as typed,
            // e.g. "050" stays "050".
            double amountValue = Double.parseDouble(amount);
            // Rejects zero and negative values; for example "0.00" parses to 0 and is refused.
            if (amountValue <= 0) {
                showToast("充值金额要大于0元");
                return;
            }
            // GameRechargeActivity matches this result code and reads this key in its
            // onActivityResult.
            setResult(333, new Intent().putExtra("INTENT_RECHARGE_AMOUNT", amount));
            finish();
        } else if (v == mImgClose) {// 关闭
            finish();
        }
    }
}
