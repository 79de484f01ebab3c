/*
 * Listens to the cancel button of the camera-permission prompt, and its click does no work of its
 * own.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CameraPermissionCallback callback;

    CancelClickListener(CameraPermissionCallback permissionCallback) {
        callback = permissionCallback;
    }

    @Override
    public void onClick(View view) {
        // NOP
    }
}
