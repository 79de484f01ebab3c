/*
 * Wraps a bottom-anchored Dialog. The constructor builds and configures it at once, setContentView
 * supplies its content, and show stretches the window to full screen width before displaying it,
 * so the content should be set before show.
 */
package com.ixdarix.whenchat.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.utils.DisplayUtils;

/**
 * 底部弹窗样式
 */

public class BottomDialogBuilder {
    private Dialog dialog;
    private Context context;

    public BottomDialogBuilder(Context context) {
        this.context = context;
        createDialog();
    }

    /**
     * Both outside touches and back cancel the dialog, and gravity pins the window to the screen
     * bottom with the slide-in animation style.
     */
    private BottomDialogBuilder createDialog() {
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.dialog_in_and_out_from_bottom);

        return this;
    }
    
    public BottomDialogBuilder setContentView(View view) {
        if (dialog != null) {
            dialog.setContentView(view);
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        if (dialog != null) {
            // The width is reapplied on every show, so the window follows the screen width at that
            // moment.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(context);
            dialog.getWindow().setAttributes(layoutParams);
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
