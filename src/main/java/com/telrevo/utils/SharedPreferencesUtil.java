/*
 * Stores and reads SDK values in one private preferences file, picking the typed accessor from the
 * runtime type of the value or of the default. initContext must run first, since save and get both
 * use the application context it keeps.
 */
package com.telrevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具，SDK 的数据保存在一个文件中
 */
public class SharedPreferencesUtil {
    public static final String FILE_NAME = "kxyx_sdk";
    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences getSp() {
        return sContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，支持 String、Boolean、Integer
     */
    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Any other type, such as Long, is saved as its toString text, so 5L becomes "5" and
            // must be read back with a String default. A null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but a get right after already sees the new
        // value.
        editor.apply();
    }

    /**
     * 读取数据，返回值类型与默认值相同
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = getSp();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else {
            // With a null or String default this reads a string. A key saved as Boolean or Integer
            // then throws ClassCastException, and so does a default of another type such as Long.
            return sp.getString(key, (String) defaultValue);
        }
    }
}
