/*
 * Returns a per-device id: the system ANDROID_ID when it is available, otherwise a random UUID
 * created once and kept in the SDK preferences file, so later calls return the same value.
 * initContext must run first, or getDeviceId returns null.
 */
package com.telrevo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一标识：优先 ANDROID_ID，没有时生成一次 UUID 并保存
 */
public class DeviceIdUtil {
    private static final String KEY_DEVICE_ID = "DEVICE_ID";
    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static String getDeviceId() {
        if (sContext == null) {
            return null;
        }
        String androidId = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // Uses the same file as SharedPreferencesUtil, under its own key.
        SharedPreferences sp = sContext.getSharedPreferences(SharedPreferencesUtil.FILE_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            // With the hyphens removed, the fallback id is 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
