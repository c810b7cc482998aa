/*
 * Reduces the speed samples gathered during a download to the fragment's avgSpeed and maxSpeed,
 * and stops the download when asked. BandwidthTask posts message 1 three seconds after it starts,
 * which shuts its socket down. Message 0 reads speedSamples and then clears them, so each batch is
 * counted once.
 */
package com.zennora.improve.freewifi;

import android.os.Handler;
import android.os.Message;

import com.zennora.improve.utils.LogUtils;

import java.util.Collections;

/**
 * Message 0 turns the collected samples into avgSpeed and maxSpeed; message 1 calls forceStopTask,
 * shutdownAndWait and closeSocket on speedTest.
 */
class SpeedSampleHandler extends Handler {

    final VelocityFragment fragment;

    SpeedSampleHandler(VelocityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (fragment.speedSamples.size() > 0 && fragment.speedSamples != null) {
                    long totalTempSpeed = 0;
                    for (int i = 0; i < fragment.speedSamples.size(); i++) {
                        totalTempSpeed += fragment.speedSamples.get(i);
                    }
                    // Integer division of the long sum.
                    int avg = (int) (totalTempSpeed / fragment.speedSamples.size());
                    LogUtils.logError("VelocityFragment", "平均值 : " + VelocityFragment.formatSpeed(avg));
                    Long max = Collections.max(fragment.speedSamples);
                    // When the peak is within 1000 of the mean, the average is cut to 70%. For
                    // example, a mean of 5000 and a max of 5800 give 3500.
                    if (max - avg < 1000) {
                        avg = (int) (avg * 0.7f);
                    }
                    LogUtils.logError("VelocityFragment", "avg : " + avg);
                    System.out.println("Double: " + Double.valueOf(VelocityFragment.formatSpeed(avg)).doubleValue());
                    // formatSpeed divides by 1024 and keeps one decimal, and the int cast then
                    // drops that decimal. For example, avg 3500 becomes "3.4" and is stored as 3.
                    fragment.avgSpeed = (int) Double.valueOf(VelocityFragment.formatSpeed(avg)).doubleValue();
                    fragment.maxSpeed = (int) Double.valueOf(VelocityFragment.formatSpeed(max)).doubleValue();
                    fragment.speedSamples.clear();
                }
                break;
            case 1:
                // speedTest is null until the first BandwidthTask has created it.
                if (fragment.speedTest != null) {
                    fragment.speedTest.forceStopTask();
                    fragment.speedTest.shutdownAndWait();
                    fragment.speedTest.closeSocket();
                }
                break;
        }
    }
}
