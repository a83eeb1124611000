/*
 * Lets the user pick a recharge amount from two rows of preset radio buttons or type a custom one,
 * then opens PayActivity with it. The two RadioGroups act as a single choice: checking a button in
 * either row clears the other row. mAmount holds the current choice, a whole-number string for
 * presets or the typed text for a custom amount, and tv_amount mirrors it with a yuan sign. The
 * custom path goes through InputeRechargeAmountActivity, and 333 is used both as the request code
 * and as the expected result code.
 */
package com.telrevo.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;

public class GameRechargeActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup mRgChargeLineOne;
    private RadioGroup mRgChargeLineTwo;
    private RadioButton mRbRmbTen;
    private RadioButton mRbRmbFifty;
    private RadioButton mRbRmbOneHundred;
    private RadioButton mRbRmbFiveHundred;
    private RadioButton mRbRmbOneThousand;
    private RadioButton mRbRmbAnother;
    private TextView mTvAmount;
    private Button mBtnImmediateRecharge;
    private ImageView mImgClose;
    /**
     * Empty until a choice is made; the recharge button refuses to continue while it is still
     * empty.
     */
    private String mAmount = "";// 默认充值的金额

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_game_recharge";
    }

    private void initRadioGroup() {
        // 第一行单选按钮组
        mRgChargeLineOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing only when one of this row's own buttons is checked matters: clearCheck
                // fires the other row's listener with nothing checked there, so that listener
                // clears nothing back and no loop starts. The clear runs before mAmount is set, so
                // the nested listener writes the old amount to the label first and this listener
                // then overwrites it; picking 10 ends with ￥10.00.
                if (mRbRmbTen.isChecked() || mRbRmbFifty.isChecked() || mRbRmbOneHundred.isChecked()) {
                    mRgChargeLineTwo.clearCheck();// 第二行单选按钮组清除选项
                }
                if (mRbRmbTen.isChecked()) {// 标记选中的金额
                    mAmount = "10";
                }
                if (mRbRmbFifty.isChecked()) {
                    mAmount = "50";
                }
                if (mRbRmbOneHundred.isChecked()) {
                    mAmount = "100";
                }
                // When row one is cleared because Other was checked in row two, this return stops
                // the label from being rewritten with the previous amount.
                if (mRbRmbAnother.isChecked()) {// “其他，进入到输入充值金额界面”不让金额的标记
                    return;
                }
                // Preset amounts are whole yuan, so .00 is appended: "50" shows as ￥50.00.
                mTvAmount.setText("￥" + mAmount + ".00");// 更新充值金额
            }
        });
        // 第二行单选按钮组
        mRgChargeLineTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mRbRmbFiveHundred.isChecked() || mRbRmbOneThousand.isChecked() || mRbRmbAnother.isChecked()) {
                    mRgChargeLineOne.clearCheck();// 第一行单选按钮组清除选项
                }
                if (mRbRmbFiveHundred.isChecked()) {// 标记选中的金额
                    mAmount = "500";
                }
                if (mRbRmbOneThousand.isChecked()) {
                    mAmount = "1000";
                }
                // Other leaves mAmount and the label as they are; the amount is set later from the
                // input screen's result.
                if (mRbRmbAnother.isChecked()) {// “其他，进入到输入充值金额界面”不让金额的标记
                    return;
                }
                mTvAmount.setText("￥" + mAmount + ".00");// 更新充值金额
            }
        });
    }

    @Override
    protected void initView() {
        mRgChargeLineOne = ((RadioGroup) findViewById("rg_charge_line_one"));
        mRgChargeLineTwo = ((RadioGroup) findViewById("rg_charge_line_two"));
        mRbRmbTen = ((RadioButton) findViewById("rb_rmb_ten"));
        mRbRmbFifty = ((RadioButton) findViewById("rb_rmb_fifty"));
        mRbRmbOneHundred = ((RadioButton) findViewById("rb_rmb_one_hundred"));
        mRbRmbFiveHundred = ((RadioButton) findViewById("rb_rmb_five_hundred"));
        mRbRmbOneThousand = ((RadioButton) findViewById("rb_rmb_one_thousand"));
        mRbRmbAnother = ((RadioButton) findViewById("rb_rmb_another"));
        mTvAmount = ((TextView) findViewById("tv_amount"));
        mBtnImmediateRecharge = ((Button) findViewById("btn_immediate_recharge"));
        mImgClose = ((ImageView) findViewById("img_close"));
        mBtnImmediateRecharge.setOnClickListener(this);
        // Other also gets its own click listener, separate from the group listener, so the input
        // screen opens on every tap, even when Other is already checked.
        mRbRmbAnother.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        initRadioGroup();
    }

    // 输入充值金额界面的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closing the input screen with its close icon finishes it without setting a result, so
        // data is null here and both mAmount and the label stay unchanged.
        if (data == null) {
            return;
        }
        if (resultCode == 333) {
            mAmount = data.getStringExtra("INTENT_RECHARGE_AMOUNT");
            // Typed amounts may already carry decimals: "12.5" shows as ￥12.5, while "20" becomes
            // ￥20.00.
            if (mAmount.contains(".")) {
                mTvAmount.setText("￥" + mAmount);
            } else {
                mTvAmount.setText("￥" + mAmount + ".00");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnImmediateRecharge) {// 立即充值
            if (mAmount.isEmpty()) {
                showToast("请先选择充值金额");
                return;
            }
            // Only channel "0" and the amount are sent; PayActivity gets no order or role fields
            // from this screen.
            finish();
            transitionBack();
            startActivity(new Intent(GameRechargeActivity.this, PayActivity.class)
                            .putExtra("PAY_CHANNEL","0")
                            .putExtra("amount",mAmount)
            );
            transitionGo();
        } else if (v == mRbRmbAnother) {// 其他
            // The 333 passed here is the request code, but onActivityResult checks resultCode,
            // which is set to 333 by the input screen.
            startActivityForResult(new Intent(GameRechargeActivity.this, InputeRechargeAmountActivity.class), 333);
        } else if (v == mImgClose) {// 关闭
            // Closing does not open PayActivity and leaves no choice behind.
            finish();
        }
    }
}
