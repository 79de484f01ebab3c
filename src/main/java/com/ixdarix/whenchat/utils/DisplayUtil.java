/*
 * Adds to DisplayUtils a screen width read from the system resources, which needs no context, and
 * dip2px, which only forwards to dp2px.
 */
package com.ixdarix.whenchat.utils;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil extends DisplayUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
