/*
 * Gives DebugLog's logging the short name d, with the same behavior.
 */
package com.ixdarix.whenchat.utils;

public class LogUtil extends DebugLog {
    public static void d(String message) {
        log(message);
    }
}
