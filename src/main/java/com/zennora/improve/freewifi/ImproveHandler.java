/*
 * Handles three message codes for ImproveNetFragment. Code 0 turns the collected speed samples
 * into peak and average labels and then clears them. Code 1 stops and closes the speed tester.
 * Code 2 refreshes the grade display from stored preferences when canImprove() is false.
 */
package com.zennora.improve.freewifi;

import android.os.Handler;
import android.os.Message;

import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.PrefsHelper;

import java.util.Collections;

class ImproveHandler extends Handler {
	final ImproveNetFragment fragment;

	ImproveHandler(ImproveNetFragment improveNetFragment) {
		this.fragment = improveNetFragment;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 0: // 完成
				if (this.fragment.speedSamples.size() <= 0 || this.fragment.speedSamples == null) {
					this.fragment.fastNetSpeedText.setText("0KB/s");
					this.fragment.avgNetSpeedText.setText("0KB/s");
				} else {
					// Sums every sample in a long and divides by the count, so the average is
					// truncated. For samples 2000, 3000 and 4001, the sum is 9001 and the average
					// is 3000.
					long averageSpeed = 0;
					for (int i = 0; i < this.fragment.speedSamples.size(); i++) {
						averageSpeed = averageSpeed + this.fragment.speedSamples.get(i);
					}
					averageSpeed /= this.fragment.speedSamples.size();
					// Collections.max needs a non-empty list, which this branch guarantees.
					Long maxSpeed = Collections.max(this.fragment.speedSamples);
					System.out.println("最大值: " + maxSpeed);
					System.out.println("平均值: " + averageSpeed);
					// when the peak is close to the average, only 70% of the average is shown
					averageSpeed = maxSpeed - averageSpeed < 1000 ? (long) (averageSpeed * 0.7f) : averageSpeed;
					this.fragment.fastNetSpeedText.setText("" + ImproveNetFragment.formatSpeed(maxSpeed));
					this.fragment.avgNetSpeedText.setText("" + ImproveNetFragment.formatSpeed(averageSpeed));
					// Clearing after display means the next test starts with an empty sample list.
					this.fragment.speedSamples.clear();
					System.out.println("平均值: " + ImproveNetFragment.formatSpeed(averageSpeed));
					System.out.println("最大值: " + ImproveNetFragment.formatSpeed(maxSpeed));
				}
				break;
			case 1: // 停止测速
				LogUtils.logError("ImproveNetFragment", "停止测速");
				if (this.fragment.speedTester != null) {
					this.fragment.speedTester.forceStopTask();
					// Stops the running task, waits for shutdown, then closes the socket, in the
					// same order SpeedTestListener uses.
					this.fragment.speedTester.shutdownAndWait();
					this.fragment.speedTester.closeSocket();
				}
				break;
			case 2:
				if (!this.fragment.canImprove()) {
					this.fragment.improveText.setText("点击增强");
					// Falls back to grade 0 when "spf_grade" was never stored.
					int grade = PrefsHelper.getInt(this.fragment.activity, "spf_grade", 0);
					this.fragment.gradeText.setText("" + grade);
					this.fragment.updateSignalIcon(grade);
					this.fragment.updateSignalText(grade);
				}
				break;
		}
	}
}
