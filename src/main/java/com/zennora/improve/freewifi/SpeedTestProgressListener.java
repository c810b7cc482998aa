package com.zennora.improve.freewifi;

import android.os.Message;

import net.speed.test.SpeedTestResult;
import net.speed.test.listener.SpeedTestListener;
import net.speed.test.model.SpeedTestError;

/**
 * Receives speed-test events. It posts message 0 on completion and releases the tester on both
 * completion and error.
 */
class SpeedTestProgressListener implements SpeedTestListener {

    final ImproveNetFragment.SpeedTestTask task;

    SpeedTestProgressListener(ImproveNetFragment.SpeedTestTask task) {
        this.task = task;
    }

    @Override
    public void onSpeedTestComplete(SpeedTestResult speedTestResult) {
        System.out.println("[COMPLETED] rate in octet/s : " + speedTestResult.getOctetRate());
        System.out.println("[COMPLETED] rate in bit/s   : " + speedTestResult.getBitRate());
        Message message = new Message();
        message.what = 0;
        // Message 0 tells the fragment's handler that the test has finished.
        task.fragment.uiHandler.sendMessage(message);
        if (task.fragment.speedTester != null) {
            // The tester is stopped, shut down and its socket closed so no download keeps running
            // after the result.
            task.fragment.speedTester.stopTask();
            task.fragment.speedTester.shutdown();
            task.fragment.speedTester.closeSocket();
        }

    }

    @Override
    public void onSpeedTestError(SpeedTestError speedTestError, String s) {
        System.out.println("[COMPLETED] errorMessage: " + s);
        if (task.fragment.speedTester != null) {
            task.fragment.speedTester.stopTask();
            task.fragment.speedTester.shutdown();
            task.fragment.speedTester.closeSocket();
        }
    }

    @Override
    public void onSpeedTestProgress(float percent, SpeedTestResult speedTestResult) {
        System.out.println("[PROGRESS] progress : " + percent + "%");
        System.out.println("[PROGRESS] rate in octet/s : " + speedTestResult.getOctetRate());
        System.out.println("[PROGRESS] rate in bit/s   : " + speedTestResult.getBitRate().longValue() / 8L);

        // Bit rate divided by 8 gives bytes per second, the unit formatSpeed expects.
        task.fragment.speedSamples.add(speedTestResult.getBitRate().longValue() / 8L);
    }
}
