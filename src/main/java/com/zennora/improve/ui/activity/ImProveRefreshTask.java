package com.zennora.improve.ui.activity;

/**
 * Adds the next optimize item once a second.
 */
class ImProveRefreshTask implements Runnable {

    final ImProveActivity activity;

    ImProveRefreshTask(ImProveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reschedules first, so that showNextOptimizeItem can remove this task after the last item.
        activity.scanHandler.postDelayed(this, 1000);
        // Each call shows one item; the second between items comes from the postDelayed above.
        activity.showNextOptimizeItem();
    }
}
