/*
 * Opens the result screen by packing the fragment's ping result and average and maximum speeds
 * into a NetworkMessage. It sends that as the "message" extra and starts the result activity from
 * the fragment.
 */
package com.zennora.improve.freewifi;

import android.content.Intent;

import com.zennora.improve.bean.NetworkMessage;
import com.zennora.improve.ui.activity.Finish_speedActivity;

class ResultRunnable implements Runnable {

    final TestAnimationListener listener;

    ResultRunnable(TestAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(listener.fragment.activity,
                Finish_speedActivity.class);
        NetworkMessage message = new NetworkMessage();
        message.setPing(listener.fragment.pingResult);
        // Speeds are ints on the fragment and travel as strings.
        message.setAvg(listener.fragment.avgSpeed + "");
        message.setMax(listener.fragment.maxSpeed + "");
        intent.putExtra("message", message);
        listener.fragment.startActivity(intent);
    }
}
