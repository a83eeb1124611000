/*
 * Shows a dialog with no title and a transparent background, holding an account field, a confirm
 * button and a close icon. Confirm hands the trimmed field text to the listener and leaves the
 * dialog open, while the close icon and cancel() dismiss it. Each show() builds a new Dialog and
 * overwrites mDialog, so cancel() reaches only the latest one.
 */
package com.telrevo.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrevo.utils.ResourceUtil;

/**
 * 忘记密码时输入账号的对话框
 */
public class InputeAccuntDialog {
    private Dialog mDialog;
    /**
     * Read at click time, so it can be set before or after show().
     */
    private onInputeAccountListener mListener;

    public void show(Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(ResourceUtil.getLayoutId(activity, "kxyx_activity_inpute_account"));
        // The alpha byte is zero, so the window background is fully transparent and only the
        // layout's own drawing shows.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        // Touches outside the dialog do not dismiss it; this call leaves the back-key behaviour
        // unchanged.
        mDialog.setCanceledOnTouchOutside(false);
        // The views are looked up by resource name. If the layout lacks one, findViewById returns
        // null and the setOnClickListener call below throws a NullPointerException.
        final EditText editAccount = (EditText) mDialog.findViewById(ResourceUtil.getId(activity, "edit_account"));
        Button btnConfirm = (Button) mDialog.findViewById(ResourceUtil.getId(activity, "btn_confirm"));
        ImageView imgClose = (ImageView) mDialog.findViewById(ResourceUtil.getId(activity, "img_close"));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open; the caller closes it when it moves on.
                if (mListener != null) {
                    // No check is made here: "  ab " arrives as "ab", and a blank field arrives as
                    // an empty string.
                    mListener.confirm(editAccount.getText().toString().trim());
                }
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mDialog.show();
    }

    public void cancel() {
        // Does nothing when show() was never called or the dialog is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setOnInputeAccountListener(onInputeAccountListener listener) {
        mListener = listener;
    }

    public interface onInputeAccountListener {
        void confirm(String content);
    }
}
