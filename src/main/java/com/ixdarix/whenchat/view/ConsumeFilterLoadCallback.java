/*
 * Completes the dialog setup once ConsumeTypeManager reports a load. It copies the status-0 types
 * from the manager's shared list into the dialog and preselects the saved type. Only then does it
 * install the pager adapter, so the first bind already shows the highlight.
 */
package com.ixdarix.whenchat.view;

import com.ixdarix.whenchat.entity.nimcall.ConsumeFilterType;
import com.ixdarix.whenchat.utils.ConsumeTypeManager;
import com.ixdarix.whenchat.utils.DebugLog;

import java.util.ArrayList;

/**
 * 加载筛选类型回调
 */
class ConsumeFilterLoadCallback implements ConsumeTypeManager.ConsumeTypeListener {
    final ConsumeFilterDialog dialog;

    ConsumeFilterLoadCallback(ConsumeFilterDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onResult(Object result) {
        DebugLog.log(result.toString());
        ArrayList<ConsumeFilterType> filterTypes = ConsumeTypeManager.getInstance().consumeTypes;
        // A null or empty list leaves the dialog without a pager adapter.
        if (filterTypes == null || filterTypes.size() <= 0) {return;}

        for (ConsumeFilterType type: filterTypes) {
            if (type.getStatus() == 0) {
                dialog.types.add(type);
            }
        }

        dialog.selectSavedType();

        dialog.viewPager.setAdapter(dialog.new ConsumeFilterPagerAdapter(dialog.types));
    }
}
