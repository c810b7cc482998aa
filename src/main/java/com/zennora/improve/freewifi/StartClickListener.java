/*
 * Starts a test run when the start button is tapped, or shows a dialog when wifi is off. It reads
 * the fragment flags testing and wifiConnected, which the wifi listener and the animation listener
 * change. It sets testing so that repeated taps during a run do nothing.
 */
package com.zennora.improve.freewifi;

import android.view.View;

import stats.sdk.core.StatisticsUtils;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.utils.DialogUtils;

/**
 * Handles the start button: launches the ping and bandwidth tasks and starts the gauge UI only when
 * no test is running and wifi is up.
 */
class StartClickListener implements View.OnClickListener {

    final VelocityFragment fragment;

    StartClickListener(VelocityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.onEvent(1000);

        // A tap while a test runs with wifi up matches neither branch and is ignored.
        if (!fragment.testing && fragment.wifiConnected) {
            fragment.startTests();
            fragment.loadingOne.startLoading();

            fragment.loadingTwo.startLoading();

            fragment.loadingThree.startLoading();

            fragment.loadingOne.setVisibility(View.VISIBLE);
            fragment.loadingTwo.setVisibility(View.VISIBLE);
            fragment.loadingThree.setVisibility(View.VISIBLE);

            fragment.pingText.setVisibility(View.GONE);
            fragment.averageText.setVisibility(View.GONE);
            fragment.maxText.setVisibility(View.GONE);

            fragment.beginButton.setText(fragment.getResources().getString(R.string.speeding));
            fragment.beginButton.setBackgroundResource(R.drawable.speeding_button);
            // testing goes back to false only in TestAnimationListener.onAnimationEnd, so the
            // button stays inactive until the result animation finishes.
            fragment.testing = true;
            new ProgressAnimThread(this).start();

        } else if (!fragment.wifiConnected) {
            DialogUtils.showSimpleDialog(fragment.activity, "你未开启wifi", "关闭", new SimpleCallbackAdapter(this));
        }
    }
}
