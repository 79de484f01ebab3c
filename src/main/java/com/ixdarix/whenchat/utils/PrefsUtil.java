/*
 * Reads and writes typed values in one private SharedPreferences file named whenchat, fetched from
 * the given context on every call.
 */
package com.ixdarix.whenchat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences store.
 */
public class PrefsUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("whenchat", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key) {
        // A missing key gives an empty string.
        return prefs(context).getString(key, "");
    }

    /**
     * Booleans and Integers keep their type. Everything else, Long and Float included, is stored
     * as its String.valueOf text, so null becomes the string null and must be read back with
     * getString.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but reads through this store see the new value
        // right away.
        editor.apply();
    }
}
