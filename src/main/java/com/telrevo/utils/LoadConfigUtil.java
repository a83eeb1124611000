/*
 * Loads the key-value settings file from the app assets into a Properties object, which HttpConfig
 * reads BaseUrl from.
 */
package com.telrevo.utils;

import android.content.Context;

import com.telrevo.utils.log.KLog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 读取 assets/kxyx_config.properties
 */
public class LoadConfigUtil {
    private static final String CONFIG_FILE = "kxyx_config.properties";
    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * 读取失败时返回空的 Properties
     */
    public static Properties readProperties() {
        Properties properties = new Properties();
        try {
            // Before initContext, sContext is null; that exception is caught like a missing file,
            // so the caller gets an empty Properties and a log line.
            InputStream in = sContext.getAssets().open(CONFIG_FILE);
            try {
                // Read through a UTF-8 reader, so non-ASCII values load as written instead of
                // through the ISO-8859-1 default of Properties.load(InputStream).
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            KLog.e("LoadConfigUtil", e.toString());
        }
        return properties;
    }
}
