/*
 * Reads the APP_CHANNEL string from the application's meta-data. Missing meta-data, a missing key
 * or a failed package lookup all give an empty string, so the result is never null.
 */
package com.ixdarix.whenchat.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The channel the app was installed from, as the manifest's APP_CHANNEL meta-data gives it.
 */
public class UserSource {
    public static String get(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // A value stored under this key that is not a string also gives the empty default.
                return info.metaData.getString("APP_CHANNEL", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
