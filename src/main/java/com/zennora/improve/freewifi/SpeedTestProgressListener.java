/*
 * Listens to the download started by SpeedTestTask. Each progress report appends a rate in bytes
 * per second to the fragment's speedSamples. Completion sends message 0 to uiHandler, and both
 * completion and error stop, shut down and close the shared tester when it is set.
 */
package com.zennora.improve.freewifi;

import android.os.Message;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

class SpeedTestProgressListener implements ISpeedTestListener {

    final ImproveNetFragment.SpeedTestTask task;

    SpeedTestProgressListener(ImproveNetFragment.SpeedTestTask task) {
        this.task = task;
    }

    @Override
    public void onCompletion(SpeedTestReport speedTestResult) {
        System.out.println("[COMPLETED] rate in octet/s : " + speedTestResult.getTransferRateOctet());
        System.out.println("[COMPLETED] rate in bit/s   : " + speedTestResult.getTransferRateBit());
        Message message = new Message();
        message.what = 0;
        task.fragment.uiHandler.sendMessage(message);
        if (task.fragment.speedTester != null) {
            task.fragment.speedTester.forceStopTask();
            task.fragment.speedTester.shutdownAndWait();
            task.fragment.speedTester.closeSocket();
        }

    }

    @Override
    public void onError(SpeedTestError speedTestError, String errorMessage) {
        System.out.println("[COMPLETED] errorMessage: " + errorMessage);
        // No message is sent on error, so the UI hears only the five-second limit message
        // scheduled by SpeedTestTask.
        if (task.fragment.speedTester != null) {
            task.fragment.speedTester.forceStopTask();
            task.fragment.speedTester.shutdownAndWait();
            task.fragment.speedTester.closeSocket();
        }
    }

    @Override
    public void onProgress(float percent, SpeedTestReport speedTestResult) {
        System.out.println("[PROGRESS] progress : " + percent + "%");
        System.out.println("[PROGRESS] rate in octet/s : " + speedTestResult.getTransferRateOctet());
        System.out.println("[PROGRESS] rate in bit/s   : " + speedTestResult.getTransferRateBit().longValue() / 8L);

        // longValue drops the bit rate's fraction before the division by 8. Example: 8000005.5
        // bit/s gives 8000005 / 8 = 1000000 bytes per second.
        task.fragment.speedSamples.add(speedTestResult.getTransferRateBit().longValue() / 8L);
    }
}
