/*
 * Runnable that checks whether the network is available and shows or hides the fragment's network
 * error banner to match.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import com.ixdarix.whenchat.utils.NetworkUtil;

/*
 * 网络检查 Runnable线程
 * */
class NetworkCheckTask implements Runnable {

    /**
     * Gives access to the fragment's context and error view through receiver.fragment.
     */
    final ConnectivityReceiver receiver;

    NetworkCheckTask(ConnectivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {

        boolean isConnect = NetworkUtil.isNetworkAvailable(receiver.fragment.context);
        if (isConnect) {
            receiver.fragment.networkErrorView.showError(false);
        } else {
            receiver.fragment.networkErrorView.showError(true);
        }
    }

}
