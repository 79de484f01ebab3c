package com.ixdarix.whenchat.entity;

import android.content.Context;

import com.ixdarix.whenchat.utils.DebugLog;

/**
 * Reports an app event to the log.
 */
public class EventReporter {
    public static void report(Context context, String event, String data) {
        DebugLog.log("event " + event + ": " + data);
    }
}
