/*
 * Receives speed-test events for a MainActivity.SpeedTestTask and reports back through that task's
 * MainActivity. Progress events append a bytes-per-second sample to speedSamples. Completion posts
 * a message with what 0 to speedHandler. Completion and error both tear down speedTester when it
 * is set.
 */
package com.zennora.improve;

import android.os.Message;

class DownloadCallback implements fr.bmartel.speedtest.inter.ISpeedTestListener {

    final MainActivity.SpeedTestTask owner;

    DownloadCallback(MainActivity.SpeedTestTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(fr.bmartel.speedtest.SpeedTestReport result) { // 下载完成回调
        System.out.println("[COMPLETED] rate in octet/s : " + result.getTransferRateOctet());
        System.out.println("[COMPLETED] rate in bit/s   : " + result.getTransferRateBit());
        Message msg = new Message();
        msg.what = 0;
        owner.mainActivity.speedHandler.sendMessage(msg);
        // Skipped when the activity holds no tester; otherwise the task is force-stopped, the
        // tester is shut down and waited on, and the socket is closed, in that order.
        if (owner.mainActivity.speedTester != null) {
            owner.mainActivity.speedTester.forceStopTask();
            owner.mainActivity.speedTester.shutdownAndWait();
            owner.mainActivity.speedTester.closeSocket();
        }
    }

    @Override
    public void onError(fr.bmartel.speedtest.model.SpeedTestError error, String errorMessage) { // 下载错误回调

        System.out.println("[COMPLETED] errorMessage: " + errorMessage);

        if (owner.mainActivity.speedTester != null) {
            owner.mainActivity.speedTester.forceStopTask();
            owner.mainActivity.speedTester.shutdownAndWait();
            owner.mainActivity.speedTester.closeSocket();
        }

    }

    @Override
    public void onProgress(float percent, fr.bmartel.speedtest.SpeedTestReport report) {
        System.out.println("[PROGRESS] progress : " + percent + "%");
        System.out.println("[PROGRESS] rate in octet/s : " + report.getTransferRateOctet());
        System.out.println("[PROGRESS] rate in bit/s   : " + report.getTransferRateBit().longValue() / 8L);
        // Samples are bytes per second: the bit rate divided by 8 in long arithmetic, so 8,000,004
        // bit/s is stored as 1,000,000.
        owner.mainActivity.speedSamples.add(report.getTransferRateBit().longValue() / 8L);

    }
}
