/*
 * Self-rescheduling job for ImproveNetFragment that decides every two minutes whether to refresh
 * the improve status.
 */
package com.zennora.improve.freewifi;

import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.PrefsHelper;

class PeriodicCheckTask implements Runnable {
	final ImproveNetFragment fragment;

	PeriodicCheckTask(ImproveNetFragment improveNetFragment) {
		this.fragment = improveNetFragment;
	}

	@Override
	public void run() {
		try {
			// Reposts itself first, 120000 ms being two minutes, so the cycle continues even if
			// the checks below throw.
			this.fragment.uiHandler.postDelayed(this, 120000);
			LogUtils.logError("ImproveNetFragment", "isFirstEnter-->" + this.fragment.active);
			// On first entry it refreshes and clears "spf_first_enter". Otherwise, a set active
			// flag skips one refresh and is reset, so the next run refreshes.
			if (this.fragment.isFirstEnter()) {
				this.fragment.updateImproveStatus();
				PrefsHelper.putBoolean(this.fragment.activity, "spf_first_enter", false);
			} else if (this.fragment.active) {
				this.fragment.active = false;
			} else {
				this.fragment.updateImproveStatus();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("exception...");
		}
	}
}
