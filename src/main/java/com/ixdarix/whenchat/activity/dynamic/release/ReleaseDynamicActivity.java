/*
 * Shows the pictures passed in EXTRA_IMAGES in a three-column DragGridView, followed by an add
 * cell. The inner adapter owns the list and reorders it when it is told of a drag start and a
 * drop.
 */
package com.ixdarix.whenchat.activity.dynamic.release;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.activity.PageActivity;
import com.ixdarix.whenchat.view.DragGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * A new post's pictures, in an order the member sets by dragging them.
 */
public class ReleaseDynamicActivity extends PageActivity {
    public static final String EXTRA_IMAGES = "images";
    DragGridView gridView;
    ReleaseDynamicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gridView = new DragGridView(this);
        gridView.setNumColumns(3);
        // A missing extra gives null here. The adapter turns that into an empty list, so the grid
        // then shows only the add cell.
        adapter = new ReleaseDynamicAdapter(getIntent().getStringArrayListExtra(EXTRA_IMAGES));
        gridView.setAdapter(adapter);
        content.addView(gridView);
    }

    /**
     * The pictures, then an add cell tagged "Last".
     */
    public class ReleaseDynamicAdapter extends BaseAdapter {
        final List<String> images;
        /**
         * -1 means no drag is going on, so no cell is hidden.
         */
        int draggingPosition = -1;

        ReleaseDynamicAdapter(List<String> images) {
            this.images = images == null ? new ArrayList<>() : images;
        }

        @Override
        public int getCount() {
            // One extra position past the pictures holds the add cell, so an empty list still
            // counts 1.
            return images.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = new ImageView(ReleaseDynamicActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (position < images.size()) {
                cell.setImageURI(Uri.parse(images.get(position)));
                cell.setBackgroundColor(0xFFDDDDDD);
            } else {
                cell.setImageResource(R.drawable.add_picture);
                // tag_first is set only on the add cell. tag_second carries every cell's position
                // as text, for code that reads the views' tags.
                cell.setTag(R.id.tag_first, "Last");
            }
            cell.setTag(R.id.tag_second, String.valueOf(position));
            // The cell at the dragged position is invisible but still takes up its place, which
            // leaves the gap.
            cell.setVisibility(position == draggingPosition ? View.INVISIBLE : View.VISIBLE);
            return cell;
        }

        /**
         * The picture being dragged leaves an empty place behind.
         */
        public void onDragStart(int position) {
            draggingPosition = position;
            notifyDataSetChanged();
        }

        /**
         * Moves the dragged picture to the place it was dropped on.
         */
        public void onDrop(int from, int to) {
            // Example with [A, B, C]: moving from 0 to 2 removes A, giving [B, C], then inserts it
            // at 2, giving [B, C, A]. A drop on the add cell, where to equals the size, moves
            // nothing.
            if (to >= 0 && to < images.size() && from < images.size()) {
                images.add(to, images.remove(from));
            }
            // The drag state is cleared whether or not the move happened, so the hidden cell shows
            // again.
            draggingPosition = -1;
            notifyDataSetChanged();
        }
    }
}
