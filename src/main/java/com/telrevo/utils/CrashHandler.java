/*
 * Writes each uncaught exception to a timestamped log file in the app's private crash folder, then
 * passes it on to the handler that was installed before. init must run first, because it stores
 * the context that saveCrashInfo needs and installs this singleton as the process-wide default
 * handler.
 */
package com.telrevo.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 异常日志收集：未捕获异常写入 files/crash/ 后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler sInstance = new CrashHandler();
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        //重复初始化时不把自己记为原处理器
        if (current != this) {
            mDefaultHandler = current;
        }
        // Installing itself as the default makes this handler receive exceptions from every thread
        // without its own handler.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file is written before delegating, because the earlier handler may end the process.
        saveCrashInfo(thread, ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler the trace is only printed, and nothing here ends the
            // process.
            ex.printStackTrace();
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        try {
            Date now = new Date();
            // Before init, mContext is null and this line throws; the catch below swallows that,
            // so the crash is still passed on but not saved.
            File dir = new File(mContext.getFilesDir(), "crash");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Millisecond precision keeps two crashes in the same second from sharing a file, and
            // Locale.US keeps the digits ASCII.
            String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log";
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(
                    new FileOutputStream(new File(dir, name)), StandardCharsets.UTF_8));
            try {
                writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                        + " thread: " + thread.getName());
                ex.printStackTrace(writer);
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            // A failure while saving is only printed, so the original exception still reaches the
            // earlier handler.
            e.printStackTrace();
        }
    }
}
