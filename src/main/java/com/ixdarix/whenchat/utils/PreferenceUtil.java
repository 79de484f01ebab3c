/*
 * Another name for PrefsUtil that adds nothing, so both reach the same store.
 */
package com.ixdarix.whenchat.utils;

public class PreferenceUtil extends PrefsUtil {
}
