/*
 * Keeps the member's gender in a static field for the life of the process. It reads as male until
 * setGender is called, and any int is accepted.
 */
package com.ixdarix.whenchat.utils;

/**
 * The signed-in member's settings, set by the sign-in.
 */
public class UserSettings {
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private static int gender = GENDER_MALE;

    public static int getGender() {
        return gender;
    }

    public static void setGender(int gender) {
        UserSettings.gender = gender;
    }
}
