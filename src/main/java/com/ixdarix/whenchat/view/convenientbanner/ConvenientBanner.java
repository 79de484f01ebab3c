/*
 * Hosts a ScrollableViewPager whose pages come from setPages, where a HolderCreator makes one
 * Holder per page to build and fill its view. startTurning posts turnTask on this view's handler.
 * Each run moves one page forward, wrapping by the page count, and posts itself again while
 * turning stays true. stopTurning clears the flag and removes the pending run, and setPages calls
 * it first so an old timer never turns a new adapter. setScrollDuration sets the slide speed by
 * swapping the pager's private scroller.
 */
package com.ixdarix.whenchat.view.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.ixdarix.whenchat.activity.mainframe.ScrollableViewPager;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A banner of pages that can turn by itself, one page after another, back to the first after the
 * last.
 */
public class ConvenientBanner extends FrameLayout {
    final ScrollableViewPager viewPager;
    private boolean turning;
    private long turningTime;
    /**
     * The flag is checked on every run, so clearing it ends the cycle even when a run is already
     * queued. A missing or empty adapter also ends the cycle without posting again.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (turning && adapter != null && adapter.getCount() > 0) {
                // With 3 pages the order is 0, 1, 2, 0, because (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ScrollableViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public <T> ConvenientBanner setPages(final HolderCreator creator, final List<T> data) {
        stopTurning();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The list is held, not copied, so changes to it show only after the pager's
                // adapter is notified.
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                // Every page that is shown gets a fresh holder and view, and none is reused. The
                // unchecked cast relies on the creator making holders for T.
                Holder<T> holder = creator.createHolder();
                View view = holder.createView(getContext());
                holder.updateItem(getContext(), position, data.get(position));
                container.addView(view);
                // The view itself is the page key, which isViewFromObject matches by identity.
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public void setCanScroll(boolean canScroll) {
        viewPager.setCanScroll(canScroll);
    }

    public void startTurning(long turningTime) {
        // Stopping first drops any pending run, so calling this twice never doubles the rate. The
        // first turn comes after one full interval.
        stopTurning();
        this.turningTime = turningTime;
        turning = true;
        postDelayed(turnTask, turningTime);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * How long, in milliseconds, one page takes to slide to the next.
     */
    public void setScrollDuration(final int duration) {
        try {
            // mScroller is ViewPager's private scroller field, reached by reflection. When the
            // field cannot be found or set, the error is printed and the default speed stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    // Every scroll, including the smooth scroll from setCurrentItem, takes the
                    // given duration whatever ViewPager asked for.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
