package com.ixdarix.whenchat.config;

/**
 * The signed-in member; memberId is the one AppConstants holds.
 */
public class UserInfo extends AppConstants {
}
