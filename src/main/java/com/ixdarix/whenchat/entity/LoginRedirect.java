/*
 * Callback that keeps a display type and message, and opens the login screen with both when
 * redirect is called; ResponseHandler.showDialog creates it.
 */
package com.ixdarix.whenchat.entity;

import android.content.Context;

import com.ixdarix.whenchat.activity.guard.GuardDialogHelper;
import com.ixdarix.whenchat.activity.guard.LoginActivity;

final class LoginRedirect implements GuardDialogHelper.GuardCallback {
    final String type;
    final String message;

    LoginRedirect(String type, String message) {
        this.type = type;
        this.message = message;
    }

    @Override
    public void redirect(Context context) {
        LoginActivity.start(context, type, message, null);
    }
}
