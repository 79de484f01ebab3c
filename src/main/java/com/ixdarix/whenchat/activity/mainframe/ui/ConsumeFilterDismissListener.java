/*
 * Closing the consume filter dialog, whether or not a filter was picked, re-checks the stored
 * filter through applyConsumeFilter(null). A stored type that has no name in the current language
 * is reset to 0.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.content.DialogInterface;

class ConsumeFilterDismissListener implements DialogInterface.OnDismissListener {
    final MaleMainFragment fragment;

    ConsumeFilterDismissListener(MaleMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        fragment.applyConsumeFilter(null);
    }
}
