/*
 * Receives the camera permission result requested by ConsumeAdDialog.checkCameraPermission. A
 * grant moves on to the server-side dynamic authority check. A refusal shows a prompt whose two
 * buttons either do nothing or open the permission settings.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import io.reactivex.functions.Consumer;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.view.GeneralDialog;

class CameraPermissionCallback implements Consumer<Boolean> {
    final ConsumeAdDialog dialog;

    CameraPermissionCallback(ConsumeAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        if (granted) {// 已授权，查询动态权限
            dialog.checkDynamicAuthority();
        } else {// 拒绝相机权限
            // 提示去设置开启相机权限
            GeneralDialog generalDialog = new GeneralDialog(dialog.context);
            generalDialog.setMessage(R.string.wc_allow_camera_permission);
            // Both button listeners get this callback so they can reach the dialog's context
            // through it.
            generalDialog.setCancelButton(R.string.wc_cancel, new CancelClickListener(this));
            generalDialog.setConfirmButton(R.string.wc_goto_set, new GotoSettingsClickListener(this));
            // Touching outside cannot close the prompt, so the user has to pick one of its two
            // buttons.
            generalDialog.setCanceledOnTouchOutside(false);
            generalDialog.show();
        }
    }
}
