/*
 * Handles the dynamic-posting authority reply for ConsumeAdDialog. With flag 100 and authority 1
 * it opens DynamicPickImageActivity and closes the dialog. Without authority, tip type 0 shows a
 * VipTipDialog and closes the dialog, while any other tip type shows the server's tip text. A
 * missing tip type, a non-100 flag or a request error all show the network-timeout tip and keep
 * the dialog open.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.app.Activity;
import android.content.Context;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.activity.dynamic.release.DynamicPickImageActivity;
import com.ixdarix.whenchat.activity.mainframe.view.VipTipDialog;
import com.ixdarix.whenchat.retrofit.BaseObserver;

import pb.dynamic.DynamicAuthorityQuery;

class DynamicAuthoritySubscriber extends BaseObserver {
    final ConsumeAdDialog dialog;

    DynamicAuthoritySubscriber(ConsumeAdDialog consumeAdDialog, Context context, String code) {
        super(context, code);
        dialog = consumeAdDialog;
    }

    @Override
    public void onNext(Object o) {
        handleAuthority((DynamicAuthorityQuery.DynamicAuthorityQueryToPack) o);
    }

    public void handleAuthority(DynamicAuthorityQuery.DynamicAuthorityQueryToPack toPack) {
        if (100 == toPack.getReturnflag()) {
            int authorityFlag = toPack.getAuthorityFlag();
            if (authorityFlag == 1) {
                // The dialog's context must be an Activity here, since start takes one.
                DynamicPickImageActivity.start((Activity) dialog.context);
                dialog.dismiss();
            } else {
                // Checked before the tip fields are read: with no tip type there is nothing to
                // choose on, so the timeout tip is shown instead.
                if (!toPack.hasTipType()) {
                    dialog.showTip(dialog.context.getString(R.string.wc_network_timeout));
                    return;
                }
                String tipText = toPack.getTipText();
                // Only type 0 has its own handling, and every other value shows tipText as a
                // notice.
                switch (toPack.getTipType()) {
                    case 0:
                        VipTipDialog vipTipDialog = new VipTipDialog(dialog.context);
                        vipTipDialog.show();
                        dialog.dismiss();
                        break;
                    default:
                        dialog.showTip(tipText);
                        break;
                }
            }
        } else {
            dialog.showTip(dialog.context.getString(R.string.wc_network_timeout));
        }
    }

    @Override
    public void onError(Throwable t) {
        // Any request failure gives the same timeout tip as a reply with a non-100 flag.
        dialog.showTip(dialog.context.getString(R.string.wc_network_timeout));
    }
}
