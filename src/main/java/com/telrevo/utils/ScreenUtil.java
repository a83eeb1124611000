/*
 * Returns the current display width and height in pixels from the application context given to
 * initContext.
 */
package com.telrevo.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {
    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int getScreenWidth() {
        // Before initContext this throws a NullPointerException; values follow the current
        // orientation.
        return sContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return sContext.getResources().getDisplayMetrics().heightPixels;
    }
}
