/*
 * Builds a vertical layout with a centred title row and makes it the activity's content.
 * Subclasses call super.onCreate first and then add their own views to content, below the title.
 */
package com.ixdarix.whenchat.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page that shows its title (the activity's label) at its top.
 */
public class PageActivity extends BaseActivity {
    /**
     * Null until onCreate runs; the title row is always its first child.
     */
    protected LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(getTitle());
        titleView.setTextSize(20);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 32, 0, 32);
        content.addView(titleView);
        setContentView(content);
    }
}
