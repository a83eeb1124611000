/*
 * Writes messages at error level to Logcat, under a fixed tag or a given one, unless init(false)
 * has switched output off.
 */
package com.telrevo.utils.log;

import android.util.Log;

/**
 * 日志工具，init(false) 关闭输出
 */
public class KLog {
    private static final String TAG = "KLog";
    private static boolean sEnable = true;

    public static void init(boolean enable) {
        sEnable = enable;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (sEnable) {
            // String.valueOf turns a null message into "null", since Log.e throws on a null
            // message.
            Log.e(tag, String.valueOf(msg));
        }
    }
}
