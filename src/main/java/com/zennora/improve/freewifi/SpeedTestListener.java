/*
 * Receives events from a speed-test run started by VelocityFragment's BandwidthTask. Each progress
 * report adds one sample to the owner's speedSamples. On completion, a message with code 0 goes to
 * sampleHandler, and on either completion or error the tester is stopped and its socket closed.
 */
package com.zennora.improve.freewifi;

import android.os.Message;

import com.zennora.improve.utils.LogUtils;

class SpeedTestListener implements fr.bmartel.speedtest.inter.ISpeedTestListener {
	final VelocityFragment.BandwidthTask task;

	SpeedTestListener(VelocityFragment.BandwidthTask bandwidthTask) {
		this.task = bandwidthTask;
	}

	@Override
	public void onCompletion(fr.bmartel.speedtest.SpeedTestReport report) {
		LogUtils.logError("VelocityFragment", "onCompletion");
		Message message = new Message();
		message.what = 0;
		this.task.owner.sampleHandler.sendMessage(message);
		// Same stop sequence as the error path. The null check skips it when the owner has no
		// speedTest.
		if (this.task.owner.speedTest != null) {
			this.task.owner.speedTest.forceStopTask();
			this.task.owner.speedTest.shutdownAndWait();
			this.task.owner.speedTest.closeSocket();
		}
	}

	@Override
	public void onError(fr.bmartel.speedtest.model.SpeedTestError error, String message) {
		LogUtils.logError("VelocityFragment", "onError");
		// No message is sent on error, so any samples gathered so far stay in speedSamples.
		if (this.task.owner.speedTest != null) {
			this.task.owner.speedTest.forceStopTask();
			this.task.owner.speedTest.shutdownAndWait();
			this.task.owner.speedTest.closeSocket();
		}
	}

	@Override
	public void onProgress(float percent, fr.bmartel.speedtest.SpeedTestReport report) {
		LogUtils.logError("VelocityFragment", "[PROGRESS] progress : " + percent + "%");
		LogUtils.logError("VelocityFragment", "[PROGRESS] rate in octet/s : " + report.getTransferRateOctet());
		// Dividing the bit rate by 8 gives bytes per second, so 80000 bit/s is logged and stored
		// as 10000.
		LogUtils.logError("VelocityFragment", "[PROGRESS] rate in bit/s   : " + (report.getTransferRateBit().longValue() / 8));
		this.task.owner.speedSamples.add(report.getTransferRateBit().longValue() / 8);
	}
}
