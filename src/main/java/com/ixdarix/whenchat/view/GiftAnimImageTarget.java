package com.ixdarix.whenchat.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 礼物动画
 */

class GiftAnimImageTarget extends com.bumptech.glide.f.a.c_2 {
    final GiftReceivedInCallAnim anim;

    GiftAnimImageTarget(GiftReceivedInCallAnim anim, ImageView view) {
        super(view);
        this.anim = anim;
    }

    @Override
    public void a(@android.support.annotation.NonNull Bitmap resource,
                  @android.support.annotation.Nullable com.bumptech.glide.f.b.f_2<? super Bitmap> transition) {
        super.a(resource, transition);
        // Shown once the superclass has handled the bitmap.
        anim.setVisibility(View.VISIBLE);
    }

    @Override
    public void c(@android.support.annotation.Nullable Drawable errorDrawable) {
        super.c(errorDrawable);
        // c shows the animation view too, so it appears whether or not a bitmap arrives.
        anim.setVisibility(View.VISIBLE);
    }
}
