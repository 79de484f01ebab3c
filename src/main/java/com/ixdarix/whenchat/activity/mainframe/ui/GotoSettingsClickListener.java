/*
 * Handles the confirm button of the camera-permission prompt by opening the app's permission
 * settings. It uses the ConsumeAdDialog context reached through the callback that built the
 * prompt.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.view.View;

import com.ixdarix.whenchat.utils.permission.PermissionUtil;

class GotoSettingsClickListener implements View.OnClickListener {
    final CameraPermissionCallback callback;

    GotoSettingsClickListener(CameraPermissionCallback permissionCallback) {
        callback = permissionCallback;
    }

    @Override
    public void onClick(View view) {
        PermissionUtil.gotoPermissionSettings(callback.dialog.context);
    }
}
