/*
 * Draws divider lines between grid items in a RecyclerView, using the theme's listDivider
 * drawable. getItemOffsets reserves right and bottom insets of the drawable's intrinsic size,
 * dropping the bottom for the last row and the right for the last column. isLastRow and
 * isLastColumn work these out from span count and item count, for GridLayoutManager and for both
 * StaggeredGridLayoutManager orientations. onDraw then paints a bottom strip and a right strip
 * against every attached child, offset by its margins.
 */
package com.ixdarix.whenchat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only the theme attribute listDivider is read, taken from index 0 in the constructor.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;

    public GridDividerItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray is recycled right after the drawable is taken.
        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }

    /**
     * Returns -1 for layout managers that are neither grid kind. The last-row and last-column
     * checks then return false, so every item gets both insets.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // The strip under each child reaches one divider width past its right edge, so it also
            // covers the corner where a right strip meets it.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }


    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The right strip spans the child's full height including margins, starting at its
            // right margin edge.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // In a vertical grid the last column holds positions whose 1-based index is a multiple
            // of spanCount, for example 2, 5 and 8 with span 3.
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0)//如果是最后一列，则不绘制右边
                {
                    return true;
                }
            } else {
                // Where the last line starts: 10 items with span 3 give 9, so only position 9
                // counts; 9 items give 6.
                childCount = childCount - ((childCount - 1) % spanCount + 1);
                if (pos >= childCount)//如果是最后一列，则不绘制右边
                {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Where the last row starts: 7 items with span 3 give 6, so position 6 is the only one
            // in the last row; 9 items give 6, so positions 6 to 8.
            childCount = childCount - ((childCount - 1) % spanCount + 1);
            if (pos >= childCount)//如果是最后一行，则不需要绘制底部
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - ((childCount - 1) % spanCount + 1);
                if (pos >= childCount)//如果是最后一行，则不需要绘制底部
                {
                    return true;
                }
            } else {
                // In a horizontal staggered grid each span is a row, so positions ending a span
                // group, for example 2, 5 and 8 with span 3, sit in the last row.
                if ((pos + 1) % spanCount == 0)//如果是最后一行，则不需要绘制底部
                {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        // The count comes from the adapter and the position is the adapter position, so the edge
        // checks use absolute item positions, not attached children.
        int childCount = parent.getAdapter().getItemCount();
        int pos = parent.getChildAdapterPosition(view);
        if (isLastRow(parent, pos, spanCount, childCount))//如果是最后一行，则不需要绘制底部
        {
            // The last-row check comes first, so an item in both the last row and the last column
            // still gets a right inset and no bottom inset.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
        // Otherwise last-column items get only a bottom inset; all others get right and bottom
        // insets of the divider size.
        else if (isLastColumn(parent, pos, spanCount, childCount))//如果是最后一列，则不需要绘制右边
        {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }
}
