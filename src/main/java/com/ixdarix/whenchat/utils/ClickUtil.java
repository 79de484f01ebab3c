/*
 * Debounces taps across the whole app with one static timestamp that every call updates, so a
 * steady tap every 400 ms stays fast.
 */
package com.ixdarix.whenchat.utils;

import android.os.SystemClock;

public class ClickUtil {
    private static final long MIN_INTERVAL = 500;
    /**
     * Starting at minus the interval lets the first tap through: at uptime 0, 0 - (-500) = 500,
     * which is not below 500.
     */
    private static long lastClickTime = -MIN_INTERVAL;

    /**
     * True for a tap that comes within half a second of the one before, which is then dropped.
     */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
