package com.ixdarix.whenchat.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

public class SystemBarUtils {
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's own dimension by name. When the resource is absent the id is 0,
        // and the height returned is 0.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setTranslucentNavigation(Dialog dialog) {
        // Only sets the flag on the window, so the dialog must already have one.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
}
