/*
 * Package-private helper that ties a button's click to its GeneralDialog.
 */
package com.ixdarix.whenchat.view;

import android.view.View;

/**
 * A GeneralDialog button: closes the dialog, then calls the button's listener, if any.
 */
class DialogButtonClickListener implements View.OnClickListener {
    final GeneralDialog dialog;
    final View.OnClickListener listener;

    DialogButtonClickListener(GeneralDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the listener runs, so the listener can open another
        // dialog or screen. A null listener only closes the dialog.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
