package com.zennora.improve.ui.activity;

import com.zennora.improve.utils.PreferenceUtils;
import com.zennora.improve.weight.GuideDialogFragment;

/**
 * The guide was gone through: it is not shown again, and loading goes on.
 */
class LoadingFinishListener implements GuideDialogFragment.OnFinishListener {

    final LoadingActivity activity;

    LoadingFinishListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Cleared before the ads load, so the guide is skipped on the next start even if the ads
        // fail.
        PreferenceUtils.getDefault().putBoolean("ISFIRST", false);
        activity.loadAd();
    }
}
