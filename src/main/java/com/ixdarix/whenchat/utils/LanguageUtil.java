/*
 * Maps the device's default locale to the app's two language codes.
 */
package com.ixdarix.whenchat.utils;

import java.util.Locale;

public class LanguageUtil {
    public static final int LANGUAGE_ENGLISH = 1;
    public static final int LANGUAGE_CHINESE = 2;

    /**
     * The language the app shows, from the device's locale.
     */
    public static int getAppLanguage() {
        // Only the language part is compared, so zh_CN and zh_TW both give Chinese, and every
        // other language gives English.
        return "zh".equals(Locale.getDefault().getLanguage()) ? LANGUAGE_CHINESE : LANGUAGE_ENGLISH;
    }
}
