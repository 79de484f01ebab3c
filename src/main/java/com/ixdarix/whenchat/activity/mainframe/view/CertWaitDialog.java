/*
 * A GeneralDialog set up in its constructor with the certification-wait message and one confirm
 * button that has no listener of its own.
 */
package com.ixdarix.whenchat.activity.mainframe.view;

import android.content.Context;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.view.GeneralDialog;

/**
 * Tells the member to certify and wait for the review.
 */
public class CertWaitDialog extends GeneralDialog {
    public CertWaitDialog(Context context) {
        super(context);
        setMessage(R.string.wc_cert_wait);
        setConfirmButton(R.string.wc_i_know, null);
    }
}
