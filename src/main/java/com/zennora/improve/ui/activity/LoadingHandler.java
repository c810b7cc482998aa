/*
 * Main-thread handler that runs the delayed messages LoadingActivity sends it.
 */
package com.zennora.improve.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zennora.improve.weight.CharSpan;

/**
 * The splash timeline of LoadingActivity: 1 starts the jumping letters, 2 moves on to FirstActivity.
 */
class LoadingHandler extends Handler {

    final LoadingActivity activity;

    LoadingHandler(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored.
        switch (msg.what) {
            case 1:
                // Starts every letter span of waveCharSpans at the same time.
                for (CharSpan charSpan : activity.waveCharSpans) {
                    charSpan.start();
                }
                break;
            case 2:
                activity.startActivity(new Intent(activity, FirstActivity.class));
                // Finishing after starting FirstActivity removes the splash from the back stack,
                // so Back cannot return to it.
                activity.finish();
                break;
        }
    }
}
