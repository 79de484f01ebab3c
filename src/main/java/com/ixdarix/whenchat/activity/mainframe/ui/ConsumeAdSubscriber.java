/*
 * Handles the consume-ad list reply for ConsumeAdDialog. On flag 100 it stores the whole reply in
 * the dialog's adPack and shows its ads in the banner, substituting one placeholder page when the
 * list is empty.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import com.ixdarix.whenchat.retrofit.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import pb.nimcall.ConsumeADInfoBrowse;

class ConsumeAdSubscriber extends BaseObserver {
    final ConsumeAdDialog dialog;

    ConsumeAdSubscriber(ConsumeAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNext(Object o) {
        handleResult((ConsumeADInfoBrowse.ConsumeADInfoBrowseToPack) o);
    }

    public void handleResult(ConsumeADInfoBrowse.ConsumeADInfoBrowseToPack toPack) {
        // A flag other than 100 is dropped here, so adPack and the banner keep their current
        // values.
        if (100 == toPack.getReturnflag()) {
            dialog.adPack = toPack;
            List<ConsumeADInfoBrowse.ADInfoPack> adList = toPack.getADPackCellList();
            // An empty or missing list becomes one placeholder identical to the page onResume
            // shows. This way showBanners always gets at least one page and leaves scrolling off
            // for it.
            if (adList == null || adList.size() == 0) {
                adList = new ArrayList<>();
                ConsumeADInfoBrowse.ADInfoPack.Builder builder = ConsumeADInfoBrowse.ADInfoPack.newBuilder();
                builder.setImageurl("");
                builder.setJumptype(1000);
                adList.add(builder.build());
            }
            dialog.showBanners(adList);
        }
    }
}
