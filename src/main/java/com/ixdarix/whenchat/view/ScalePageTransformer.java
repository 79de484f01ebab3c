/*
 * Scales ViewPager pages by their distance from the pager's centre, so the centred page is full
 * size and its neighbours shrink.
 */
package com.ixdarix.whenchat.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * viewpager缩放
 */

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private ViewPager pager;
    public ScalePageTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        if (pager == null) {
            // The pager is taken from the first page seen and reused after that.
            pager = (ViewPager) page.getParent();
        }
        float rate = 0.15f;   /*图片缩放比例*/
        int pageW = page.getMeasuredWidth();
        int pageCenterX =  page.getLeft() - pager.getScrollX() + pageW/2;
        int viewPagerCenterX =  pager.getMeasuredWidth()/2;
        // Scale drops by 15% per pager width of offset: in a 1000 px pager, a page centred 500 px
        // away gets 0.925.
        float currentScale = 1 - Math.abs((pageCenterX - viewPagerCenterX) * rate/ pager.getMeasuredWidth() );
        if (currentScale > 0 ) {
            page.setScaleX(currentScale);
            page.setScaleY(currentScale);
        }
    }
}
