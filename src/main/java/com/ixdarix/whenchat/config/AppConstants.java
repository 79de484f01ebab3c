/*
 * Static server settings and the signed-in member id, shared across the app.
 */
package com.ixdarix.whenchat.config;

/**
 * Server addresses and the signed-in member.
 */
public class AppConstants {
    /**
     * The app's server; the "whenchat.host" setting points it at this machine's server stand-in.
     */
    public static String baseHost = System.getProperty("whenchat.host", "http://127.0.0.1:8090/");
    public static final String basePath = "app/";

    /**
     * The signed-in member, set by the sign-in.
     */
    public static int memberId;

    /**
     * These URLs are built once when the class loads, so a later change to baseHost leaves them
     * pointing at the old host.
     */
    public static final String USER_AGREEMENT_URL = baseHost + "pages/agreement.html";
    public static final String EVALUATE_URL = baseHost + "pages/evaluate.html";
    public static final String wordJumpUrl = baseHost + "pages/download.html";
    public static final String wordImageUrl = baseHost + "images/word.png";
}
