package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * Stand-in for the page-indicator library (not served by any registry): 
 * the title whose colour changes with the selection.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    /**
     * Switches colour at once, with no scroll-time blend.
     */
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
