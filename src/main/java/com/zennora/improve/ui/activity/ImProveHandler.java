package com.zennora.improve.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1, sent after the last optimize item, opens the result screen in place of this one.
 */
class ImProveHandler extends Handler {

    final ImProveActivity activity;

    ImProveHandler(ImProveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes are ignored. Finishing keeps the scan screen off the back stack once
        // the result opens.
        if (msg.what == 1) {
            ImProveOkActivity.start(activity);
            activity.finish();
        }
    }
}
