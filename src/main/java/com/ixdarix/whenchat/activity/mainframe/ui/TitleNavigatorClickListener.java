/*
 * Click listener that moves the pager of the adapter's fragment to the index it was built with, so
 * each title view keeps its own page number.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.view.View;

/**
 * Switches the pager to a fixed page. The index is captured when the title view is built.
 */
class TitleNavigatorClickListener implements View.OnClickListener {

    final TitleNavigatorAdapter adapter;
    final int index;

    TitleNavigatorClickListener(TitleNavigatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.viewPager.setCurrentItem(index);
    }

}
