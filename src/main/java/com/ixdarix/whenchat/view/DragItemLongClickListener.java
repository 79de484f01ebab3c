/*
 * Starts a drag in DragGridView on long-press. It snapshots the pressed item into a bitmap, shows
 * it in a floating window centred on the last touch point, and tells the ReleaseDynamicAdapter
 * which position is being dragged.
 */
package com.ixdarix.whenchat.view;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.activity.dynamic.release.ReleaseDynamicActivity;

/**
 * 长按监听
 */

class DragItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DragGridView dragGridView;

    DragItemLongClickListener(DragGridView dragGridView) {
        this.dragGridView = dragGridView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String last = (String) view.getTag(R.id.tag_first);
        String second = (String) view.getTag(R.id.tag_second);
        // The second tag must hold a numeric string, or parseInt throws. It is read even for the
        // item tagged "Last".
        dragGridView.dragItemIndex = Integer.parseInt(second);
        if (last!=null && last.equals("Last")){
            // The item tagged "Last" consumes the long-press without starting a drag.
            return true;
        }
        dragGridView.dragPosition = position;
        // Destroying the old cache first makes the following getDrawingCache render the item as it
        // looks now.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());

        dragGridView.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragGridView.windowParams.width = bm.getWidth();
        dragGridView.windowParams.height = bm.getHeight();
        // Centres the image on the touch: a 200x200 bitmap at touch (300, 500) is placed at (200,
        // 400).
        dragGridView.windowParams.x = dragGridView.touchX - dragGridView.windowParams.width / 2;
        dragGridView.windowParams.y = dragGridView.touchY - dragGridView.windowParams.height / 2;
        // The window is neither focusable nor touchable, so touches keep reaching the grid while
        // the image floats over it.
        dragGridView.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragGridView.windowParams.format = PixelFormat.TRANSLUCENT;
        dragGridView.windowParams.windowAnimations = 0;

        // Tag 1 marks the image as attached to the window manager. Removing it first avoids adding
        // a view that is already attached.
        if ((Integer) dragGridView.dragImageView.getTag() == 1) {
            dragGridView.windowManager.removeView(dragGridView.dragImageView);
            dragGridView.dragImageView.setTag(0);
        }
        dragGridView.dragImageView.setImageBitmap(bm);
        dragGridView.windowManager.addView(dragGridView.dragImageView, dragGridView.windowParams);
        dragGridView.dragImageView.setTag(1);
        dragGridView.isDragging = true;

        ((ReleaseDynamicActivity.ReleaseDynamicAdapter) dragGridView.getAdapter()).onDragStart(position);
        return true;
    }
}
