package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * Stand-in for the page-indicator library (not served by any registry): 
 * marks the selected page's title.
 */
public interface IPagerIndicator {
    /**
     * Gets the selected title view, where the library gets a position.
     */
    void onPageSelected(View selectedTitle);
}
