/*
 * Handles the reply to ConsumeAdDialog's ad-config query. A success flag of 100 with an open flag
 * of 0 starts SurfAdsActivity and closes the dialog. Every other outcome leaves the dialog open
 * and shows a toast, using the owning dialog's context for all UI work.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.content.Context;
import android.content.Intent;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.activity.mine.possession.SurfAdsActivity;
import com.ixdarix.whenchat.retrofit.BaseObserver;
import com.ixdarix.whenchat.utils.LogUtil;
import com.ixdarix.whenchat.utils.ToastUtil;

import pb.ad.ADConfigBrowse;

class AdConfigSubscriber extends BaseObserver {
    final ConsumeAdDialog dialog;

    AdConfigSubscriber(ConsumeAdDialog dialog, Context context, String code) {
        super(context, code);
        this.dialog = dialog;
    }

    @Override
    public void onNext(Object o) {
        handleAdConfig((ADConfigBrowse.ADConfigBrowseToPack) o);
    }

    public void handleAdConfig(ADConfigBrowse.ADConfigBrowseToPack toPack) {
        LogUtil.d(toPack.toString());
        // Flag 100 is the success case, and only here is the open flag read.
        if (100 == toPack.getReturnFlag()) {
            int isOpen = toPack.getIsOpen();
            if (isOpen == 0) {// 可跳转
                // Started from the host's context, which stays valid after the dialog is closed.
                dialog.context.startActivity(new Intent(dialog.context, SurfAdsActivity.class));
                dialog.dismiss();
            } else {// 不可跳转
                // The ads are switched off, so the dialog stays open and only the notice appears.
                ToastUtil.show(dialog.context, R.string.wc_ad_config_off);
            }
        } else if (200 == toPack.getReturnFlag()) {
            // Flag 200 gets a fixed load-failure message, while any other flag shows whatever text
            // the server sent back.
            ToastUtil.show(dialog.context, R.string.wc_ad_config_load_failed);
        } else {
            ToastUtil.show(dialog.context, toPack.getReturnText());
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }
}
