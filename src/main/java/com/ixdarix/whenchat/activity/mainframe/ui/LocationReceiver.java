/*
 * Passes each location fix from LocationUtil to LocationUtil.parseLocation, together with a new
 * LocationSaveCallback that stores the parsed result.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import com.baidu.location.BDLocation;
import com.ixdarix.whenchat.utils.LocationUtil;

class LocationReceiver implements LocationUtil.OnLocationListener {
    final MaleMainFragment fragment;

    LocationReceiver(MaleMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocation(BDLocation bdLocation) {
        LocationUtil.parseLocation(bdLocation, new LocationSaveCallback(this));
    }
}
