/*
 * Steps a progress value up toward an average speed on a worker thread, sending message 0x111 to a
 * handler after each step. When the loop ends it calls updateUI with the average and maximum
 * speeds.
 */
package com.zennora.improve.freewifi;

import android.os.Message;

/**
 * 进度条动画线程
 */
class ProgressAnimThread extends Thread {
    final StartClickListener listener;

    ProgressAnimThread(StartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        while (listener.fragment.progressValue < listener.fragment.avgSpeed) {
            listener.fragment.nextProgress();
            Message msg = new Message();
            msg.what = 0x111;
            listener.fragment.progressHandler.sendMessage(msg);
        }
        listener.fragment.updateUI(listener.fragment.avgSpeed, listener.fragment.maxSpeed);
    }
}
