/*
 * Spins the image around its own centre. startLoading runs an endless linear rotation from 0 to
 * 360 degrees, one turn per second, and stopLoading clears it, which leaves the image unrotated.
 */
package com.zennora.improve.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * An image that spins around its centre while loading.
 */
public class LoadingImageView extends ImageView {

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call builds a fresh rotation from 0 that replaces any one already running.
     */
    public void startLoading() {
        // A pivot of 0.5 relative to the view's own width and height is its centre.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void stopLoading() {
        clearAnimation();
    }
}
