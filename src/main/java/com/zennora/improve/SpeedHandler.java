/*
 * Main-thread handler for MainActivity's speed test. Message 1 stops and closes the running
 * SpeedTestSocket. Message 0 turns the collected speedSamples into the maximum and average speeds
 * shown on screen, then clears the list. Any other value of what is ignored.
 */
package com.zennora.improve;

import android.os.Handler;
import android.os.Message;

import com.zennora.improve.utils.LogUtils;

import java.util.Collections;

class SpeedHandler extends Handler {

    final MainActivity activity;

    SpeedHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 计算最大速度与平均速度
                if (activity.speedSamples.size() > 0 && activity.speedSamples != null) {
                    int total = 0;
                    for (int i = 0; i < activity.speedSamples.size(); i++) {
                        total += activity.speedSamples.get(i);
                    }
                    int avgSpeed = total / activity.speedSamples.size();
                    Long maxSpeed = Collections.max(activity.speedSamples);
                    System.out.println("最大值: " + maxSpeed);
                    System.out.println("平均值: " + avgSpeed);
                    if (maxSpeed - avgSpeed < 1000) {
                        avgSpeed = (int) (avgSpeed * 0.7f);
                    }
                    activity.fastNetSpeed.setText("" + MainActivity.formatSpeed(maxSpeed));
                    activity.avgNetSpeed.setText("" + MainActivity.formatSpeed(avgSpeed));
                    activity.speedSamples.clear();
                    System.out.println("平均值: " + MainActivity.formatSpeed(avgSpeed));
                    System.out.println("最大值: " + MainActivity.formatSpeed(maxSpeed));
                } else {
                    activity.fastNetSpeed.setText(0 + "KB/s");
                    activity.avgNetSpeed.setText(0 + "KB/s");
                }
                break;
            case 1:
                LogUtils.logError("MainActivity", "停止测速");
                // speedTester is null if no test has started yet.
                if (activity.speedTester != null) {
                    activity.speedTester.forceStopTask();
                    activity.speedTester.shutdownAndWait();
                    activity.speedTester.closeSocket();
                }
                break;
            default:
                break;
        }
    }
}
