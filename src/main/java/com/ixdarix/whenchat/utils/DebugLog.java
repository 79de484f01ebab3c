/*
 * Sends messages to Android's debug log under one tag; a null message prints as null.
 */
package com.ixdarix.whenchat.utils;

import android.util.Log;

public class DebugLog {
    public static void log(String message) {
        Log.d("App", String.valueOf(message));
    }
}
