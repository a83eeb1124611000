/*
 * Shows the gift card number received after binding a phone and lets the player copy it. The
 * number arrives in the intent extra KEY_GIFT_CARD_NO, which BindPhoneActivity sets. Tapping copy
 * puts it on the clipboard, shows a toast and opens a notice dialog whose confirm and close
 * controls both just dismiss it. The screen has no presenter.
 */
package com.telrevo.ui.mine;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.ResourceUtil;
import com.telrevo.utils.ToastUtil;

public class BindPhoneSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected String getLayout() {
        return "kxyx_activity_bind_phone_success";
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter; nothing in this class uses one.
        return null;
    }

    /**
     * Extra key that BindPhoneActivity uses when opening this screen.
     */
    public final static String KEY_GIFT_CARD_NO = "KEY_GIFT_CARD_NO";

    private ImageView mIvClose;
    private TextView mTvCopy;

    private String mGiftCardNo;

    @Override
    protected void initView() {
        // Kept in a field so the copy handler can reuse it later.
        mGiftCardNo = getIntent().getStringExtra(KEY_GIFT_CARD_NO);

        TextView tvGiftCardNo = (TextView) findViewById("tv_gift_card_no");
        mTvCopy = (TextView) findViewById("tv_copy");
        mIvClose = (ImageView) findViewById("iv_close");

        tvGiftCardNo.setText(mGiftCardNo);

        mTvCopy.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the copy text, close icon and dialog controls; dialog controls are
        // matched by reference to the fields set in the latest showDialog call.
        if (v == mTvCopy) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip has a null label; only the card number is copied.
            ClipData clipData = ClipData.newPlainText(null, mGiftCardNo);
            clipboard.setPrimaryClip(clipData);
            ToastUtil.show("已复制到粘贴板");

            showDialog();
        } else if (v == mBtnSure) {

            // The null check covers a second tap after dismissal; clearing the field lets the next
            // copy build a new dialog.
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog.cancel();
                mDialog = null;
            }


        } else if (v == mBtnClose) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog.cancel();
                mDialog = null;
            }
        } else if (v == mIvClose) {

            back();
        }
    }

    /**
     * Closes only this screen; no other activity is started.
     */
    private void back() {
        finish();
        transitionBack();
    }


    private AlertDialog mDialog;
    private View mDialogView;
    private int mDialogViewId = 0;
    private Button mBtnSure;
    private ImageView mBtnClose;
    private TextView mTVtip;


    /**
     * Builds a new dialog on each call; the custom layout replaces the default content only after
     * show(), and the transparent background leaves the layout's own look.
     */
    private void showDialog() {
        mDialogViewId = ResourceUtil
                .getLayoutId(this, "kxyx_dialog_notice_common");
        mDialogView = View.inflate(this, mDialogViewId, null);
        mDialog = new AlertDialog.Builder(this).show();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setContentView(mDialogView);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        mBtnSure = (Button) mDialogView.findViewById(
                ResourceUtil.getId(this, "dialog_btn_ok"));
        mBtnClose = (ImageView) mDialogView.findViewById(ResourceUtil.getId(this, "dialog_close"));
        // Found through the dialog, which works because its window content is mDialogView by now.
        mTVtip = mDialog.findViewById(
                ResourceUtil.getId(this, "dialog_tv_message"));
        mTVtip.setText("复制成功，请到游戏中领取");
        mBtnSure.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }
}
