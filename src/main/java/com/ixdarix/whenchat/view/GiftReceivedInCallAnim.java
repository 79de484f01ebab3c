/*
 * Plays a gift banner in stages. showGift stores the finish callback, starts loading the picture
 * through GiftAnimImageTarget, and starts the enter slide with GiftAnimStartListener.
 * startExitAnimation and onAnimationFinished are package-private, reachable from the target and
 * listeners that are given this view.
 */
package com.ixdarix.whenchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a gift received during a call: the gift slides in, then out, and the view hides.
 */
public class GiftReceivedInCallAnim extends FrameLayout {
    final ImageView giftContentView;
    /**
     * Only the last showGift call's callback is kept, so a second call before the first finishes
     * replaces it.
     */
    private Runnable onFinished;

    public GiftReceivedInCallAnim(Context context) {
        this(context, null);
    }

    public GiftReceivedInCallAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        giftContentView = new ImageView(context);
        // Both start hidden. The picture is invisible but keeps its place in the layout, and the
        // frame is gone and takes no space.
        giftContentView.setVisibility(INVISIBLE);
        addView(giftContentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * Loads the gift picture and plays the animation; onFinished runs when it is over.
     */
    public void showGift(String giftImageUrl, Runnable onFinished) {
        this.onFinished = onFinished;
        // Laid out but not shown until the picture is there: Glide waits for the view's size.
        setVisibility(INVISIBLE);
        Glide.with(getContext()).asBitmap().load(giftImageUrl).into(new GiftAnimImageTarget(this, giftContentView));
        // Enter slide: x moves from one parent width to the left (-1) to the picture's own place
        // (0), with no vertical move, over 500 ms.
        Animation enter = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        enter.setDuration(500);
        enter.setAnimationListener(new GiftAnimStartListener(this));
        // The slide starts at once, possibly before the picture arrives, because Glide loads it
        // asynchronously.
        giftContentView.startAnimation(enter);
    }

    void startExitAnimation() {
        // Exit slide: from the picture's place to one parent width to the right.
        Animation exit = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        exit.setDuration(500);
        // The 2000 ms offset holds the gift still first, so the exit ends 2500 ms after this call.
        exit.setStartOffset(2000);
        exit.setAnimationListener(new GiftAnimEndListener(this));
        giftContentView.startAnimation(exit);
    }

    void onAnimationFinished() {
        // A null callback is allowed, and then the end does nothing here.
        if (onFinished != null) {
            onFinished.run();
        }
    }

    class GiftAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
