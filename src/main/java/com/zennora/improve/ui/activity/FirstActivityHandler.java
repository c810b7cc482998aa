package com.zennora.improve.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Ends the 2 s window after the first Back press: the next press asks again.
 */
class FirstActivityHandler extends Handler {

    final FirstActivity activity;

    FirstActivityHandler(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once cleared by the delayed message, the next Back press starts a new window.
        activity.exitPressed = false;
    }
}
