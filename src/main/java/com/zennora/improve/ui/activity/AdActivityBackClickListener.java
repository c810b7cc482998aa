package com.zennora.improve.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * The back button of Ad_Activity: one step back in the web history or, with none left, opens
 * FirstActivity and finishes, as the Back key does.
 */
class AdActivityBackClickListener implements View.OnClickListener {

    final Ad_Activity activity;

    AdActivityBackClickListener(Ad_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a web view there is no history to go back in, so this falls through to opening
        // FirstActivity.
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.startActivity(new Intent(activity, FirstActivity.class));
            activity.finish();
        }
    }
}
