/*
 * Exercises the app's custom views and dialogs under Robolectric: their labels, window layout,
 * item offsets and drawing, drawn pixels and page scaling. It also runs the flow from picking
 * pictures to ReleaseDynamicActivity and reorders its DragGridView by touch. Finally it plays the
 * received-gift animation for a present and a missing picture. The helpers build a fully laid-out
 * 7-item RecyclerView, read one item's divider offsets and dispatch single touch events.
 */
package com.ixdarix.whenchat.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.*;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.TextView;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.Stand;
import com.ixdarix.whenchat.activity.dynamic.release.DynamicPickImageActivity;
import com.ixdarix.whenchat.activity.dynamic.release.ReleaseDynamicActivity;
import com.ixdarix.whenchat.utils.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewPartsTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own created, started and
     * resumed Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void generalDialogLabelsButtonsAndDestroyedActivity() {
        // A confirm label of 0 is expected to fall back to the default "OK" text.
        GeneralDialog dialog = new GeneralDialog(activity).setMessage("Hello").setConfirmButton(0, null);
        TextView left = dialog.findViewById(R.id.btnLeft);
        TextView right = dialog.findViewById(R.id.btnRight);
        // The dialog root is expected to be 80% of the screen width, truncated to int.
        assertEquals((int) (0.8 * DisplayUtils.getScreenWidth(activity)), dialog.findViewById(R.id.llDialogRoot).getLayoutParams().width);
        assertEquals("OK", right.getText().toString());
        dialog.show();
        // With no cancel button set, the left button stays gone once the dialog is shown.
        assertEquals(View.GONE, left.getVisibility());
        // Clicking confirm dismisses the dialog even with a null listener.
        right.performClick();
        assertFalse(dialog.isShowing());

        boolean[] clicked = {false};
        // An empty confirm label also falls back to "OK".
        dialog = new GeneralDialog(activity).setConfirmButton("", null).setCancelButton("No", v -> clicked[0] = true);
        assertEquals("OK", ((TextView) dialog.findViewById(R.id.btnRight)).getText().toString());
        // Setting the cancel button again with 0 replaces "No" with the default "Cancel".
        dialog.setCancelButton(0, v -> clicked[0] = true);
        left = dialog.findViewById(R.id.btnLeft);
        assertEquals("Cancel", left.getText().toString());
        dialog.show();
        assertEquals(View.VISIBLE, left.getVisibility());
        // The click both runs the listener and dismisses the dialog.
        left.performClick();
        assertTrue(clicked[0]);
        assertFalse(dialog.isShowing());

        ActivityController<Activity> gone = Robolectric.buildActivity(Activity.class).setup();
        dialog = new GeneralDialog(gone.get());
        // The dialog is made while the activity lives and the activity is destroyed afterwards;
        // show is then expected to do nothing.
        gone.pause().stop().destroy();
        dialog.show();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomDialogShowsContentAtBottomAcrossScreen() {
        BottomDialogBuilder builder = new BottomDialogBuilder(activity);
        TextView content = new TextView(activity);
        builder.setContentView(content);
        builder.show();
        // Idling the main looper runs the work that show posts, so the window and its content are
        // in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(builder.isShowing());
        assertTrue(content.isShown());
        android.view.WindowManager.LayoutParams params = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getAttributes();
        assertEquals(DisplayUtils.getScreenWidth(activity), params.width);
        // Only the vertical bits are compared, so any horizontal gravity in the same value doesn't
        // affect the check.
        assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        builder.dismiss();
        assertFalse(builder.isShowing());
    }

    /**
     * Builds a RecyclerView of 7 plain cells, each 50 pixels high. It is measured and laid out at
     * 300 by 1000, so all 7 cells are attached and each child's index equals its adapter position.
     */
    private RecyclerView grid(RecyclerView.LayoutManager manager) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(activity);
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 7;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 1000);
        return list;
    }

    /**
     * Asks the decoration for the offsets of the child at this position. This relies on grid()
     * keeping the child index equal to the adapter position.
     */
    private Rect offsets(GridDividerItemDecoration decoration, RecyclerView list, int position) {
        Rect rect = new Rect();
        decoration.getItemOffsets(rect, list.getChildAt(position), list, new RecyclerView.State());
        return rect;
    }

    @Test
    public void gridDividerLeavesLastColumnAndLastRowOpen() throws Exception {
        // The expected offsets are the intrinsic width and height of the theme's listDivider. The
        // decoration built from the activity is expected to use that drawable.
        TypedArray attrs = activity.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = attrs.getDrawable(0);
        attrs.recycle();
        int w = divider.getIntrinsicWidth();
        int h = divider.getIntrinsicHeight();
        GridDividerItemDecoration decoration = new GridDividerItemDecoration(activity);
        RecyclerView list = grid(new GridLayoutManager(activity, 3));
        // In 3 columns the 7 items form rows 0-2, 3-5 and 6. Item 0 gets a right and a bottom
        // divider; item 2, last in its row, gets no right one; item 6, in the last row, gets no
        // bottom one.
        assertEquals(new Rect(0, 0, w, h), offsets(decoration, list, 0));
        assertEquals(new Rect(0, 0, 0, h), offsets(decoration, list, 2));
        assertEquals(new Rect(0, 0, w, 0), offsets(decoration, list, 6));

        // divider is private, so it is read by reflection. After onDraw its bounds are those of
        // the last setBounds call. The test expects that to be the vertical strip right of item 6,
        // w wide and as tall as the item.
        java.lang.reflect.Field field = GridDividerItemDecoration.class.getDeclaredField("divider");
        field.setAccessible(true);
        Drawable drawn = (Drawable) field.get(decoration);
        decoration.onDraw(new Canvas(Bitmap.createBitmap(300, 1000, Bitmap.Config.ARGB_8888)), list, new RecyclerView.State());
        View last = list.getChildAt(6);
        assertEquals(new Rect(last.getRight(), last.getTop(), last.getRight() + w, last.getBottom()), drawn.getBounds());

        list = grid(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // With 3 vertical spans, item 5 ends its row and item 6 sits alone in the last row, just
        // as in the grid.
        assertEquals(new Rect(0, 0, 0, h), offsets(decoration, list, 5));
        assertEquals(new Rect(0, 0, w, 0), offsets(decoration, list, 6));
        // a full last row
        assertEquals(new Rect(0, 0, w, 0), offsets(decoration, grid(new GridLayoutManager(activity, 7)), 0));
        assertEquals(new Rect(0, 0, w, 0), offsets(decoration, grid(new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL)), 0));
        // HORIZONTAL turns the 7 spans into rows of a single column, and that column is also the
        // last one. So item 0 keeps its bottom divider but loses the right one.
        assertEquals(new Rect(0, 0, 0, h), offsets(decoration, grid(new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.HORIZONTAL)), 0));
    }

    /**
     * NATIVE graphics mode makes drawing onto the Bitmap produce real pixels for the colour
     * checks.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundShadowViewAndScalePageTransformer() {
        RoundShadowView view = new RoundShadowView(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // radius is 12 dp converted to pixels. The test expects white at the top edge, a partly
        // transparent non-white shadow just below radius, and a fully transparent bottom row at y
        // 99.
        int radius = DisplayUtils.dp2px(activity, 12f);
        assertEquals(Color.WHITE, bitmap.getPixel(100, 2));
        int shadow = bitmap.getPixel(100, radius + 2);
        assertTrue(Color.alpha(shadow) > 0 && shadow != Color.WHITE);
        assertEquals(0, Color.alpha(bitmap.getPixel(100, 99)));

        // The pager is not attached to a window, so its two pages are measured and laid out by
        // hand, side by side at 0 and 1000.
        ViewPager pager = new ViewPager(activity);
        View centred = new View(activity);
        View next = new View(activity);
        pager.addView(centred);
        pager.addView(next);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        centred.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        next.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        centred.layout(0, 0, 1000, 500);
        next.layout(1000, 0, 2000, 500);
        ScalePageTransformer transformer = new ScalePageTransformer(activity);
        // Position 0 is the centred page and keeps scale 1. Position 1, one page to the right, is
        // expected to shrink to 0.85.
        transformer.transformPage(centred, 0);
        transformer.transformPage(next, 1);
        assertEquals(1.0f, centred.getScaleX(), 0.001f);
        assertEquals(0.85f, next.getScaleY(), 0.001f);
    }

    /**
     * Dispatches one event of the given action at (x, y), timed now; the event is not recycled.
     */
    private void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPicturesAreReorderedByDragging() {
        // setup() is expected to start the picker's ACTION_GET_CONTENT request for a result
        // straight away.
        DynamicPickImageActivity picker = Robolectric.buildActivity(DynamicPickImageActivity.class).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        String[] pics = new String[3];
        for (int i = 0; i < 3; i++) {
            // Three image files from the test server's folder, passed as file URIs.
            pics[i] = new java.io.File("stubs/server/www/images/ad" + (i + 1) + ".png").toURI().toString();
        }
        // The three URIs go back in the result's ClipData: the first through newRawUri and the
        // rest through addItem.
        ClipData clip = ClipData.newRawUri("", Uri.parse(pics[0]));
        clip.addItem(new ClipData.Item(Uri.parse(pics[1])));
        clip.addItem(new ClipData.Item(Uri.parse(pics[2])));
        Intent result = new Intent();
        result.setClipData(clip);
        // After a RESULT_OK answer, the picker is expected to start the release page and finish.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, result);
        Intent release = shadowOf(picker).getNextStartedActivity();
        assertTrue(picker.isFinishing());

        ReleaseDynamicActivity page = Robolectric.buildActivity(ReleaseDynamicActivity.class, release).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is found by position as the second child of the layout's root view, so this
        // lookup breaks if that layout's child order changes.
        DragGridView grid = (DragGridView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        ReleaseDynamicActivity.ReleaseDynamicAdapter adapter = (ReleaseDynamicActivity.ReleaseDynamicAdapter) grid.getAdapter();
        // Three pictures plus the add cell make 4 children.
        assertEquals(4, grid.getChildCount());
        assertNotNull(((android.widget.ImageView) grid.getChildAt(0)).getDrawable());
        View add = grid.getChildAt(3);
        // The add cell is marked "Last" under tag_first. A long press on it is consumed but starts
        // no drag.
        assertEquals("Last", add.getTag(R.id.tag_first));
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, add, 3, 3));
        assertFalse(grid.isDragging);

        View first = grid.getChildAt(0);
        // ACTION_DOWN comes first so that the grid records the touch point the drag then starts
        // from.
        touch(grid, MotionEvent.ACTION_DOWN, first.getLeft() + 10, first.getTop() + 10);
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0));
        assertTrue(grid.isDragging);
        // dragImageView's tag is 1 during a drag and 0 after the drop.
        assertEquals(1, grid.dragImageView.getTag());
        // The first idle lets the drag image be added to the window. Its x is expected at touchX
        // less half the cell width, which centres it on the finger. The second idle then hides the
        // dragged cell.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.dragImageView.isAttachedToWindow());
        assertEquals(grid.touchX - first.getWidth() / 2, grid.windowParams.x);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, grid.getChildAt(0).getVisibility());

        View third = grid.getChildAt(2);
        // Moving to the third cell recentres the drag window on the new x, using the window's own
        // width.
        touch(grid, MotionEvent.ACTION_MOVE, third.getLeft() + 10, third.getTop() + 10);
        assertEquals(third.getLeft() + 10 - grid.windowParams.width / 2, grid.windowParams.x);
        // Dropping on the third cell moves picture 0 to the end, so the order [0, 1, 2] becomes
        // [1, 2, 0].
        touch(grid, MotionEvent.ACTION_UP, third.getLeft() + 10, third.getTop() + 10);
        assertFalse(grid.isDragging);
        assertEquals(0, grid.dragImageView.getTag());
        assertEquals(Arrays.asList(pics[1], pics[2], pics[0]), Arrays.asList(adapter.getItem(0), adapter.getItem(1), adapter.getItem(2)));
    }

    @Test
    public void giftAnimationLoadsPlaysAndReportsTheEnd() throws Exception {
        // Runs once with a picture the server has and once with one it lacks. Both are expected to
        // play and end the same way.
        for (String picture : new String[]{"images/ad1.png", "images/none.png"}) {
            GiftReceivedInCallAnim gift = new GiftReceivedInCallAnim(activity);
            activity.setContentView(gift);
            boolean[] finished = {false};
            gift.showGift(Stand.server().baseUrl() + picture, () -> finished[0] = true);
            // The view stays invisible until the picture request finishes, so the await below
            // waits on the load.
            assertEquals(View.INVISIBLE, gift.getVisibility());
            Stand.await(() -> gift.getVisibility() == View.VISIBLE);
            assertFalse(finished[0]);
            // After one second the content is shown with an animation that starts late. Five more
            // seconds end the animation, hide the view and run the callback.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, gift.giftContentView.getVisibility());
            assertTrue(gift.giftContentView.getAnimation().getStartOffset() > 0);
            assertFalse(finished[0]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(View.GONE, gift.getVisibility());
            assertTrue(finished[0]);
        }
    }
}
