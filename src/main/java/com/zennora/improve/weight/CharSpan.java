package com.zennora.improve.weight;

import android.animation.ValueAnimator;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * Makes one letter jump: in every round of cycleDuration ms the letter rises and falls during
 * 2 * letterDuration ms, starting index * letterDuration ms into the round, by jumpRatio of the
 * text size. The rounds run from start() until the TextView leaves the window.
 */
public class CharSpan extends MetricAffectingSpan {
    /**
     * The TextView is redrawn on every animation frame, and the rounds stop once it is detached.
     */
    private final TextView textView;
    private final int cycleDuration;
    private final int index;
    private final int letterDuration;
    private final float jumpRatio;
    private float jump = 0;

    public CharSpan(TextView textView, int cycleDuration, int index, int letterDuration, float jumpRatio) {
        this.textView = textView;
        this.cycleDuration = cycleDuration;
        this.index = index;
        this.letterDuration = letterDuration;
        this.jumpRatio = jumpRatio;
    }

    public void start() {
        // Values run linearly from 0 to cycleDuration ms, so each value is the time into the
        // current round.
        ValueAnimator animator = ValueAnimator.ofInt(0, cycleDuration);
        animator.setDuration(cycleDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator repeats forever, so detaching is the only thing that ends it; this
                // check cancels it on the next frame.
                if (!textView.isAttachedToWindow()) {
                    animation.cancel();
                    return;
                }
                // Example: index 2, letterDuration 100 gives a window of 200 to 400 ms; at 300 ms
                // t is 0.5 and sin gives the full jump.
                float t = ((Integer) animation.getAnimatedValue() - index * letterDuration) / (2f * letterDuration);
                // Outside its window the letter rests on the baseline, so each letter jumps once
                // per round.
                jump = t > 0 && t < 1 ? (float) Math.sin(Math.PI * t) : 0;
                textView.invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // A lower baseline shift draws higher; for example, jump 1, jumpRatio 0.5 and text size 40
        // raise the letter 20 px.
        tp.baselineShift -= (int) (jump * jumpRatio * tp.getTextSize());
    }
}
