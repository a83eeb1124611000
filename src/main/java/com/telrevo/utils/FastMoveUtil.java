/*
 * Reports whether this call came within 100 ms of the previous one, using one shared timestamp.
 */
package com.telrevo.utils;

import android.os.SystemClock;

/**
 * 悬浮球抬手间隔过短时不再重复安排隐藏
 */
public class FastMoveUtil {
    private static final long MIN_DELAY = 100;
    private static long sLastTime = -1;

    /**
     * @return 距上次调用不足 100 ms 时返回 true
     */
    public static boolean isFastMove() {
        long now = SystemClock.uptimeMillis();
        boolean fast = sLastTime >= 0 && now - sLastTime < MIN_DELAY;
        // Every call updates the time, so calls 50 ms apart keep returning true; the first call
        // returns false because of the -1 start.
        sLastTime = now;
        return fast;
    }
}
