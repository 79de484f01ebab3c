/*
 * Click handler for the certification prompt's confirm button; it opens a CertWaitDialog on the
 * context of the fragment reached through AlbumCertCallback.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.view.View;

import com.ixdarix.whenchat.activity.mainframe.view.CertWaitDialog;

class GoToCertificationListener implements View.OnClickListener {

    final AlbumCertCallback callback;

    GoToCertificationListener(AlbumCertCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        CertWaitDialog waitDialog = new CertWaitDialog(
                callback.fragment.context);
        waitDialog.show();
    }

}
