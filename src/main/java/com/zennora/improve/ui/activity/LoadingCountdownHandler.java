package com.zennora.improve.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Each message counts countdown one down and shows it in titleText.
 */
class LoadingCountdownHandler extends Handler {

    final LoadingActivity activity;

    LoadingCountdownHandler(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.countdown--;
        // Adding "" turns the int into text; setText with an int would look up a string resource
        // instead.
        activity.titleText.setText(activity.countdown + "");
    }
}
