/*
 * Receives the fine-location permission result. A grant calls MaleMainFragment.loadLocation, which
 * saves the chosen filter and starts locating. A refusal shows the shared permission-denied dialog
 * for that permission.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import io.reactivex.functions.Consumer;

import android.Manifest;

import com.ixdarix.whenchat.utils.permission.PermissionUtil;

class LocationPermissionCallback implements Consumer<Boolean> {
    final MaleMainFragment fragment;

    LocationPermissionCallback(MaleMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        if (granted) {// 已授权，开始定位
            fragment.loadLocation();
        } else {// 权限被拒绝
            PermissionUtil.showPermissionDeniedDialog(fragment.context, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }
}
