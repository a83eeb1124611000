/*
 * Shows short or long toasts through the application context, and does nothing at all until
 * initContext has run.
 */
package com.telrevo.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具，未初始化时不显示
 */
public class ToastUtil {
    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * 短时间显示
     */
    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示
     */
    public static void shows(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        if (sContext == null) {
            return;
        }
        // Toast.makeText needs a thread with a Looper, so calls from a worker thread have to move
        // to the main thread first.
        Toast.makeText(sContext, msg, duration).show();
    }
}
