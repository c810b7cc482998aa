/*
 * Drives a WaveView with animators built once in the constructor and played together in one
 * AnimatorSet. startWave makes the wave visible and starts the set, while cancel stops it without
 * hiding the wave. ObjectAnimator finds its targets from the property names given here, so those
 * names must match setters on WaveView.
 */
package com.zennora.improve.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {
    private WaveView waveView;

    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView)
    {
        this.waveView=waveView;
        initAnimators();
    }

    private void initAnimators()
    {
        List<Animator> animators = new ArrayList<>();

        // horizontal animation.
        // wave waves infinitely.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(
                waveView, "waveShiftRatio", 0f, 1f);
        // Each shift cycle takes 1000 ms at constant speed and restarts from 0 forever.
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        // vertical animation, created but not played.
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(
                waveView, "waterLevelRatio", 0f, 0.5f);

        // amplitude animation.
        // wave amplitude swings between 0.01 and 0.05
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(
                waveView, "amplitudeRatio", 0.01f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes the amplitude climb for 5000 ms and then fall back for 5000 ms, a full
        // swing of 10 seconds.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        // Only the two infinite animators are in the set, so it never ends on its own, and cancel
        // is how it is stopped.
        animatorSet.playTogether(animators);
    }


    public void startWave() {
        waveView.setShowWave(true);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    /**
     * Cancelling leaves the animated properties at their current values and does not change
     * setShowWave.
     */
    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

}
