package com.zennora.improve.ui.activity;

import com.zennora.improve.utils.network.NetworkChangeReceiver;

/**
 * Once the network state is known, the splash runs.
 */
class LoadingCompleteCallback implements NetworkChangeReceiver.NetworkStateListener {

    final LoadingActivity activity;

    LoadingCompleteCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean state) {
        // Any reported state, connected or not, starts the views the same way.
        activity.initViews();
    }
}
