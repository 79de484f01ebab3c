/*
 * Sends the member to the app's page in the system settings, either directly or from a dialog
 * shown after a permission is refused.
 */
package com.ixdarix.whenchat.utils.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.view.GeneralDialog;

public class PermissionUtil {
    /**
     * Opens the app's page in the system settings, where its permissions are set.
     */
    public static void gotoPermissionSettings(Context context) {
        // The package URI is built from this app's own package name, so the page opened is always
        // this app's.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Tells the member that the permission was denied, with a button to the app's settings.
     */
    public static void showPermissionDeniedDialog(final Context context, String permission) {
        GeneralDialog dialog = new GeneralDialog(context);
        // The permission text fills the message string's format argument. Cancel passes a null
        // listener, and confirm opens the settings page through the captured context.
        dialog.setMessage(context.getString(R.string.wc_permission_denied, permission))
                .setCancelButton(R.string.wc_cancel, null)
                .setConfirmButton(R.string.wc_goto_set, v -> gotoPermissionSettings(context));
        dialog.show();
    }
}
