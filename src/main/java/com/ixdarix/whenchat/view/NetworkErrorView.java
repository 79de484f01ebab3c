/*
 * A TextView banner whose only behavior is switching between shown and gone.
 */
package com.ixdarix.whenchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The banner that tells the member the network is gone.
 */
public class NetworkErrorView extends TextView {
    public NetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showError(boolean show) {
        // GONE rather than INVISIBLE, so the hidden banner takes no space in the layout.
        setVisibility(show ? VISIBLE : GONE);
    }
}
