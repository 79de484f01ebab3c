/*
 * A GeneralDialog built with the VIP tip message and a single confirm button that has no listener.
 */
package com.ixdarix.whenchat.activity.mainframe.view;

import android.content.Context;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.view.GeneralDialog;

/**
 * Tells the member that posting needs a VIP membership.
 */
public class VipTipDialog extends GeneralDialog {
    public VipTipDialog(Context context) {
        super(context);
        setMessage(R.string.wc_vip_tip);
        setConfirmButton(R.string.wc_i_know, null);
    }
}
