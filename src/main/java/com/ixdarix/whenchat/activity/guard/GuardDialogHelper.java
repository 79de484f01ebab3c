/*
 * Posts the callback's redirect to the main looper, so it always runs later on the main thread,
 * even when execute is called from that thread.
 */
package com.ixdarix.whenchat.activity.guard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands a guard redirect on to its callback on the main thread.
 */
public class GuardDialogHelper {
    public interface GuardCallback {
        void redirect(Context context);
    }

    public static void execute(final Context context, final GuardCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.redirect(context));
    }
}
