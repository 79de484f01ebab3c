/*
 * Base for the app's fragments. It turns the framework's hidden-state and user-visible-hint
 * changes into onShow, onHide and onFragmentVisible, which subclasses override, and it gives them
 * an empty click handler.
 */
package com.ixdarix.whenchat.activity;

import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * The app's fragments: a click listener for their views, with hooks for being shown and hidden.
 */
public class BaseFragment extends RxFragment implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This fires only while the fragment is resumed, so a hint set before the fragment is on
        // screen calls nothing.
        if (isVisibleToUser && isResumed()) {
            onFragmentVisible();
        }
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onFragmentVisible() {
    }
}
