/*
 * Keeps the application context passed to initContext, so a short-lived context is not retained.
 */
package com.telrevo.utils;

import android.content.Context;

/**
 * 图片工具
 */
public class ImageUtils {
    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }
}
