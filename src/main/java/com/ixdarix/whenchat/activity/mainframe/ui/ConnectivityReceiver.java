/*
 * Broadcast receiver that, for each broadcast it gets, queues a NetworkCheckTask built with itself
 * on the fragment's handler. The check then runs later on that handler's thread.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On each connectivity change, checks the network on the fragment's handler.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final FemaleFragment fragment;

    ConnectivityReceiver(FemaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.handler.post(new NetworkCheckTask(this));
    }
}
