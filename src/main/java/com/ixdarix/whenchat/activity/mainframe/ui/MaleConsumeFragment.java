/*
 * Fragment whose whole view is a centred text hint. It sets no click listeners, so BaseFragment's
 * empty onClick and its show and hide hooks do nothing here.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.activity.BaseFragment;

/**
 * The male home pager's page.
 */
public class MaleConsumeFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView hint = new TextView(getActivity());
        hint.setText(R.string.wc_male_consume_hint);
        hint.setGravity(Gravity.CENTER);
        return hint;
    }
}
