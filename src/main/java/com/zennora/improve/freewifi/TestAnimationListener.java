/*
 * Ends a test run when the speed text's move animation finishes. It clears the testing flag,
 * restores the button label, fills the average and maximum texts with the values it was built
 * with, and hides the three loading views. It then schedules the result screen. Only the end
 * callback does anything.
 */
package com.zennora.improve.freewifi;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import cn.hmjgbdn.zk.R;

class TestAnimationListener implements Animation.AnimationListener {

    final VelocityFragment fragment;
    /**
     * Values passed in from updateUI, used only for the two text views.
     */
    final int avgSpeed;
    final int maxSpeed;

    TestAnimationListener(VelocityFragment fragment, int avgSpeed, int maxSpeed) {
        this.fragment = fragment;
        this.avgSpeed = avgSpeed;
        this.maxSpeed = maxSpeed;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.testing = false;
        fragment.beginButton.setText(fragment.getResources().getString(R.string.begin_speed));
        fragment.averageText.setText(avgSpeed + "");
        fragment.maxText.setText(maxSpeed + "");
        fragment.pingText.setVisibility(View.VISIBLE);
        fragment.averageText.setVisibility(View.VISIBLE);
        fragment.maxText.setVisibility(View.VISIBLE);

        fragment.loadingOne.clearAnimation();
        fragment.loadingThree.clearAnimation();
        fragment.loadingTwo.clearAnimation();

        fragment.loadingOne.setVisibility(View.GONE);
        fragment.loadingTwo.setVisibility(View.GONE);
        fragment.loadingThree.setVisibility(View.GONE);

        // The result screen starts 50 ms later through a handler on the current thread.
        // ResultRunnable reads the fragment's avgSpeed and maxSpeed fields, not the values held
        // here.
        new Handler().postDelayed(new ResultRunnable(this), 50);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
