/*
 * Shows and hides one loading dialog with no title and a transparent background. show() does not
 * stack a second dialog while one is showing, and cancel() dismisses the current dialog only if it
 * is showing.
 */
package com.telrevo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.telrevo.utils.ResourceUtil;

/**
 * 加载中对话框
 */
public class LoadingDialog {
    private Dialog mDialog;

    public void show(Context context) {
        // A second show while one is up keeps the first, so a single cancel() closes it.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        // Each show after a cancel builds a new Dialog, possibly for a different context.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(ResourceUtil.getLayoutId(context, "kxyx_dialog_loading"));
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        // Touches outside do not dismiss it, so only cancel() or the back key closes it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public void cancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
