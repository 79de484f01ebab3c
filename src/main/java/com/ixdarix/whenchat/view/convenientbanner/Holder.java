/*
 * Two steps per page: createView makes the view, then updateItem fills it with that page's
 * position and item.
 */
package com.ixdarix.whenchat.view.convenientbanner;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner page.
 */
public interface Holder<T> {
    View createView(Context context);

    void updateItem(Context context, int position, T data);
}
