package com.zennora.improve.freewifi;

import android.os.Message;

import com.zennora.improve.utils.LogUtils;

class SpeedTestListener implements fr.bmartel.speedtest.inter.ISpeedTestListener {
	final VelocityFragment.BandwidthTask fragment;

	SpeedTestListener(VelocityFragment.BandwidthTask bandwidthTask) {
		this.fragment = bandwidthTask;
	}

	@Override
	public void onCompletion(fr.bmartel.speedtest.SpeedTestReport report) {
		LogUtils.logError("VelocityFragment", "onCompletion");
		Message message = new Message();
		message.what = 0;
		// Message what 0 makes the handler compute and show the result from the collected samples.
		this.fragment.owner.sampleHandler.sendMessage(message);
		// Speed test is shut down after both completion and error, always with the same three
		// calls in the same order.
		if (this.fragment.owner.speedTest != null) {
			this.fragment.owner.speedTest.forceStopTask();
			this.fragment.owner.speedTest.shutdownAndWait();
			this.fragment.owner.speedTest.closeSocket();
		}
	}

	@Override
	public void onError(fr.bmartel.speedtest.model.SpeedTestError error, String message) {
		LogUtils.logError("VelocityFragment", "onError");
		if (this.fragment.owner.speedTest != null) {
			this.fragment.owner.speedTest.forceStopTask();
			this.fragment.owner.speedTest.shutdownAndWait();
			this.fragment.owner.speedTest.closeSocket();
		}
	}

	@Override
	public void onProgress(float percent, fr.bmartel.speedtest.SpeedTestReport report) {
		LogUtils.logError("VelocityFragment", "[PROGRESS] progress : " + percent + "%");
		LogUtils.logError("VelocityFragment", "[PROGRESS] rate in octet/s : " + report.getTransferRateOctet());
		LogUtils.logError("VelocityFragment", "[PROGRESS] rate in bit/s   : " + (report.getTransferRateBit().longValue() / 8));
		// Each progress report adds one sample to the list that the completion message averages;
		// rate divided by 8, so 8000 gives 1000.
		this.fragment.owner.speedSamples.add(Long.valueOf(report.getTransferRateBit().longValue() / 8));
	}
}
