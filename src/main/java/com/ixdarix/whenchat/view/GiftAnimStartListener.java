/*
 * Drives the entry phase of the gift animation. It reveals the gift content when the animation
 * starts and chains into startExitAnimation when it ends.
 */
package com.ixdarix.whenchat.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 礼物动画
 */

class GiftAnimStartListener extends GiftReceivedInCallAnim.GiftAnimationListener {
    final GiftReceivedInCallAnim anim;

    GiftAnimStartListener(GiftReceivedInCallAnim anim) {
        // The qualified super call supplies the enclosing instance that the inner superclass
        // needs.
        anim.super();
        this.anim = anim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        anim.giftContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        anim.startExitAnimation();
    }
}
