/*
 * Emptiness tests that accept null. Whitespace counts as content, so a single space is not empty.
 */
package com.ixdarix.whenchat.utils;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
