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
        if (sContext == null) {
            return;
        }
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示
     */
    public static void shows(String msg) {
        if (sContext == null) {
            return;
        }
        Toast.makeText(sContext, msg, Toast.LENGTH_LONG).show();
    }
}
