/*
 * Shows short toasts and does nothing when the context is null.
 */
package com.ixdarix.whenchat.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            // The resource is turned into text here and sent through the text overload, so both
            // paths share one toast call.
            show(context, context.getString(resId));
        }
    }
}
