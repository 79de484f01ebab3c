/*
 * Builds the tab titles and underline for MaleMainFragment's MagicIndicator from the fragment's
 * pager adapter. Each title shows the pager's page title, shifts from gray to black when selected,
 * and moves the pager through TitleClickListener when tapped. The underline is a fixed-size black
 * line that accelerates at the start of a move and decelerates at the end.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

class TitleIndicatorAdapter extends CommonNavigatorAdapter {
    final MaleMainFragment owner;

    TitleIndicatorAdapter(MaleMainFragment fragment) {
        owner = fragment;
    }

    @Override
    public int getCount() {
        // Reports zero tabs while the pager adapter does not exist yet, so no title views are
        // requested too early.
        return owner.pagerAdapter == null ? 0 : owner.pagerAdapter.getCount();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        // Reads pagerAdapter directly, which holds because titles are only requested for indexes
        // below a positive count.
        colorTransitionPagerTitleView.setText(owner.pagerAdapter.getPageTitle(index));
        // TextView.setTextSize(float) takes sp, so titles are 28sp.
        colorTransitionPagerTitleView.setTextSize(28);
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#656565"));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#000000"));
        colorTransitionPagerTitleView.setOnClickListener(new TitleClickListener(this, index));
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        // A factor of 2 slows the end of the move more strongly than the default factor of 1.
        indicator.setEndInterpolator(new DecelerateInterpolator(2));
        // MODE_EXACTLY makes the line use the fixed 14dp width set below instead of the title's
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 4));
        indicator.setLineWidth(UIUtil.dip2px(context, 14));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        indicator.setColors(Color.parseColor("#000000"));
        return indicator;
    }
}
