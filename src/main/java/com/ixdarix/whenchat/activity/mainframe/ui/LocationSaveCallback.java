/*
 * Stores a parsed location through LocationUtil.save. A null result is dropped without calling
 * save.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import com.ixdarix.whenchat.entity.LocationInfo;
import com.ixdarix.whenchat.utils.LocationUtil;

class LocationSaveCallback implements LocationUtil.OnLocationParsedListener {
    final LocationReceiver parent;

    LocationSaveCallback(LocationReceiver receiver) {
        parent = receiver;
    }

    @Override
    public void saveLocation(LocationInfo location) {
        if (location != null) {// 保存定位
            LocationUtil.save(location);
        }
    }
}
