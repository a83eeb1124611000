/*
 * Throttles clicks for each view id by remembering when that id last had a click accepted.
 */
package com.telrevo.utils;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * 防止同一个控件被快速重复点击
 */
public class FastClickUtil {
    private static final long MIN_DELAY = 500;
    private static final SparseArray<Long> sLastClick = new SparseArray<>();

    /**
     * @param viewId 控件 id
     * @return 同一控件距上次点击不足 500 ms 时返回 true
     */
    public static boolean isFastClick(int viewId) {
        long now = SystemClock.uptimeMillis();
        Long last = sLastClick.get(viewId);
        if (last != null && now - last < MIN_DELAY) {
            return true;
        }
        // Only accepted clicks update the stored time. Example: after a click at 0 ms, taps at 300
        // ms and 600 ms are blocked at 300 and accepted at 600.
        sLastClick.put(viewId, now);
        return false;
    }
}
