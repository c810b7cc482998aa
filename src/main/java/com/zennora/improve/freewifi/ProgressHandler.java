/*
 * Updates the gauge on message code 0x111 by copying the fragment's progressValue into
 * currentSpeed and showing it in the speed text and on both arcs.
 */
package com.zennora.improve.freewifi;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final VelocityFragment fragment;

    ProgressHandler(VelocityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other code is passed to the base handler only.
        if (msg.what == 0x111) {
            fragment.currentSpeed = fragment.progressValue;
            fragment.networkSpeedText.setText(fragment.currentSpeed + "");

            fragment.bigArc.setProgress(fragment.currentSpeed);
            fragment.smallArc.setProgress(fragment.currentSpeed);
        }
    }
}
