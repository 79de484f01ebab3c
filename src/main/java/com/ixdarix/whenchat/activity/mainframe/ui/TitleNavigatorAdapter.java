/*
 * Builds the tab titles and underline for FemaleFragment's MagicIndicator from the fragment's
 * pager adapter. Each title is a colour-transition view that moves between grey and black as pages
 * change. The underline is a fixed-size, rounded black bar.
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

class TitleNavigatorAdapter extends CommonNavigatorAdapter {

    final FemaleFragment fragment;

    TitleNavigatorAdapter(FemaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Returns 0 until the pager adapter exists; initIndicator runs after it is set, which
        // gives one tab.
        return fragment.pagerAdapter == null ? 0 : fragment.pagerAdapter.getCount();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        // Titles come from the pager adapter, so the single tab currently shows an empty string.
        simplePagerTitleView.setText(fragment.pagerAdapter.getPageTitle(index));
        simplePagerTitleView.setTextSize(28);
        simplePagerTitleView.setNormalColor(Color.parseColor("#656565"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
        // Each title gets its own listener, which holds this adapter and the tab's index.
        simplePagerTitleView.setOnClickListener(new TitleNavigatorClickListener(this, index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        // The start edge accelerates and the end edge decelerates with factor 2, so the line
        // stretches and shrinks as it slides between tabs.
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // MODE_EXACTLY draws the line at the fixed 14dp width set below instead of matching the
        // title's width; it is 4dp high with 2dp corners.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 4));
        indicator.setLineWidth(UIUtil.dip2px(context, 14));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        indicator.setColors(Color.parseColor("#000000"));
        return indicator;
    }

}
