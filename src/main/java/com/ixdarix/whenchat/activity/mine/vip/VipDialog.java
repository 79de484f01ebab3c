/*
 * A GeneralDialog built with the VIP dialog message and a single confirm button that has no
 * listener of its own.
 */
package com.ixdarix.whenchat.activity.mine.vip;

import android.content.Context;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.view.GeneralDialog;

/**
 * Tells the member about the VIP membership; no purchase is made from it.
 */
public class VipDialog extends GeneralDialog {
    public VipDialog(Context context) {
        super(context);
        setMessage(R.string.wc_vip_dialog);
        setConfirmButton(R.string.wc_i_know, null);
    }
}
