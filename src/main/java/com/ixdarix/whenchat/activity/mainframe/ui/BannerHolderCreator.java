/*
 * Supplies banner holders for ConsumeAdDialog by making a new inner BannerHolder on every call,
 * which needs the dialog as its enclosing instance.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import com.ixdarix.whenchat.view.convenientbanner.HolderCreator;

class BannerHolderCreator implements HolderCreator {
    final ConsumeAdDialog dialog;

    BannerHolderCreator(ConsumeAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public ConsumeAdDialog.BannerHolder createHolder() {
        return dialog.new BannerHolder();
    }
}
