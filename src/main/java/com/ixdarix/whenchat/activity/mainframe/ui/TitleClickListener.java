/*
 * Tapping a tab title moves the fragment's pager to that tab's position, reaching the pager
 * through the adapter's owning fragment.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final TitleIndicatorAdapter adapter;
    final int position;

    TitleClickListener(TitleIndicatorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.owner.viewPager.setCurrentItem(position);
    }
}
