/*
 * Glide bitmap target for the gift image. After the superclass sets the bitmap on the ImageView,
 * it makes the GiftReceivedInCallAnim view visible.
 */
package com.ixdarix.whenchat.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 礼物动画
 */

class GiftAnimImageTarget extends BitmapImageViewTarget {
    final GiftReceivedInCallAnim anim;

    GiftAnimImageTarget(GiftReceivedInCallAnim anim, ImageView view) {
        super(view);
        this.anim = anim;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The superclass call puts the bitmap into the ImageView before the view is shown, so the
        // image appears together with it.
        super.onResourceReady(resource, transition);
        anim.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // onLoadFailed shows the animation view too, so it appears whether or not a bitmap arrives.
        anim.setVisibility(View.VISIBLE);
    }
}
