/*
 * Periodic refresh task for MainActivity. Each run first reposts itself on speedHandler for two
 * minutes later, then calls updateWifiInfo. On the very first launch, the first run refreshes and
 * clears spf_first_enter. On later launches, the first run is skipped by flipping firstRun, so the
 * saved values stay until the next tick.
 */
package com.zennora.improve;

import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.PrefsHelper;

class RefreshRunnable implements Runnable {

    final MainActivity activity ;

    RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Reposting before the work keeps the loop alive even when the rest throws.
            activity.speedHandler.postDelayed(this, 2 * 60 * 1000);
            LogUtils.logError("MainActivity", "isFirstEnter-->" + activity.firstRun);
            boolean firstEnter = activity.isFirstEnter();
            if (firstEnter) {
                activity.updateWifiInfo();
                PrefsHelper.putBoolean(activity, "spf_first_enter", false);
            } else {
                if (!activity.firstRun) {
                    activity.updateWifiInfo();
                } else {
                    activity.firstRun = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("exception...");
        }
    }
}
