/*
 * Back button of Finish_speedActivity: a click finishes that screen and returns to the one below
 * it.
 */
package com.zennora.improve.ui.activity;

import android.view.View;

class FinishSpeedBackClickListener implements View.OnClickListener {

    final Finish_speedActivity activity;

    FinishSpeedBackClickListener(Finish_speedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
