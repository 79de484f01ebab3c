/*
 * Handles a tap in one page's grid by making the tapped type the dialog's selection. Only when it
 * differs by identity from the current one does it refresh every live page through the pager
 * adapter, so the old highlight clears.
 */
package com.ixdarix.whenchat.view;

import android.view.View;
import android.widget.AdapterView;

import com.ixdarix.whenchat.entity.nimcall.ConsumeFilterType;

/**
 * 筛选类型点击
 */

class ConsumeFilterItemClickListener implements AdapterView.OnItemClickListener {
    final ConsumeFilterDialog.ConsumeFilterPagerAdapter adapter;

    ConsumeFilterItemClickListener(ConsumeFilterDialog.ConsumeFilterPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConsumeFilterType type = (ConsumeFilterType) parent.getItemAtPosition(position);
        if (adapter.dialog.selectedType != type) {
            adapter.dialog.selectedType = type;
            adapter.notifyDataSetChanged();
        }
    }
}
