/*
 * Lets a GridView's items be dragged. Every touch-down is recorded in raw screen coordinates, and
 * DragItemLongClickListener is given this grid; its fields are package-private, so that listener
 * can set them. While isDragging is set, each move places dragImageView, a view added straight to
 * the WindowManager, around the finger. On lift or cancel the view is removed, and the adapter is
 * told the source and target positions.
 */
package com.ixdarix.whenchat.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixdarix.whenchat.activity.dynamic.release.ReleaseDynamicActivity;

/**
 * A grid whose items are reordered by a long press and a drag: a floating copy of the item
 * follows the finger and the item is dropped where the finger lifts.
 */
public class DragGridView extends GridView {
    int dragItemIndex = -1;
    /**
     * Adapter position of the item being dragged, -1 before any drag. It is passed to onDrop as
     * the source.
     */
    int dragPosition = -1;
    /**
     * Raw screen coordinates of the last touch-down, written in both the intercept path and the
     * touch path so they hold whichever of them saw the down.
     */
    int touchX;
    int touchY;
    boolean isDragging;
    final WindowManager windowManager;
    final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    final ImageView dragImageView;

    public DragGridView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dragImageView = new ImageView(context);
        // The tag is reset to 0 here and again on every drop, so each drag starts from the same
        // value.
        dragImageView.setTag(0);
        setOnItemLongClickListener(new DragItemLongClickListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recording the down here as well catches presses that land on a child, which the grid's
        // own onTouchEvent may never receive.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) ev.getRawX();
            touchY = (int) ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = (int) ev.getRawX();
                touchY = (int) ev.getRawY();
            }
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Centers the floating copy on the finger: with a width of 200, a raw x of 500
                // puts its left edge at 400.
                windowParams.x = (int) ev.getRawX() - windowParams.width / 2;
                windowParams.y = (int) ev.getRawY() - windowParams.height / 2;
                windowManager.updateViewLayout(dragImageView, windowParams);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drop target uses view-local coordinates, unlike the raw ones used for the
                // floating copy. pointToPosition gives INVALID_POSITION (-1) off every item, and
                // that value goes to onDrop unchanged.
                int dropPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                windowManager.removeView(dragImageView);
                dragImageView.setTag(0);
                isDragging = false;
                ((ReleaseDynamicActivity.ReleaseDynamicAdapter) getAdapter()).onDrop(dragPosition, dropPosition);
                break;
        }
        // While dragging, every event is consumed, so the grid neither scrolls nor clicks.
        return true;
    }
}
