/*
 * Reacts to a choice in the consume filter dialog by recording it on MaleMainFragment and either
 * saving it at once or first asking for location permission.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import com.ixdarix.whenchat.entity.nimcall.ConsumeFilterType;
import com.ixdarix.whenchat.view.ConsumeFilterDialog;

class ConsumeFilterSelectListener implements ConsumeFilterDialog.ConsumeFilterListener {
    final MaleMainFragment fragment;

    ConsumeFilterSelectListener(MaleMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(ConsumeFilterType filterType) {
        // A null choice changes nothing.
        if (filterType == null) {
            return;
        }
        fragment.selectedFilter = filterType;
        // Type 2 is saved only after location permission is granted, because loadLocation applies
        // selectedFilter later. If permission is refused, the stored filter is left as it was.
        if (filterType.getType() == 2) {// 需要定位，请求定位权限
            fragment.requestLocationPermission();
        } else {// 其他直接应用
            fragment.applyConsumeFilter(filterType);
        }
    }
}
