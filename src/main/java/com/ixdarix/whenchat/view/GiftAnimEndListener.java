/*
 * When the gift animation ends, hides the GiftReceivedInCallAnim view and calls its
 * onAnimationFinished.
 */
package com.ixdarix.whenchat.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 礼物动画
 */

class GiftAnimEndListener extends GiftReceivedInCallAnim.GiftAnimationListener {
    final GiftReceivedInCallAnim anim;

    GiftAnimEndListener(GiftReceivedInCallAnim anim) {
        // The qualified super call supplies the enclosing GiftReceivedInCallAnim instance that the
        // inner listener class needs.
        anim.super();
        this.anim = anim;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        anim.setVisibility(View.GONE);
        anim.onAnimationFinished();
    }
}
