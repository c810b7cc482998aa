/*
 * Draws a filled white dot and ARC_COUNT white arcs, all centred at the bottom middle of the
 * padded area. A repeating linear animator steps how many arcs are bright. The animator runs from
 * window attach to detach, and only a change in its integer value updates litArcs and asks for a
 * redraw. onDraw then paints the arcs numbered up to litArcs fully opaque and the rest faint.
 */
package com.zennora.improve.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Wi-Fi signal: a dot and three arcs above it that light up one after another, over and over.
 */
public class WifiSignalView extends View {
    /**
     * Also sets the ring spacing, because the radius is split into ARC_COUNT + 1 steps.
     */
    private static final int ARC_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final ValueAnimator animator;
    /**
     * Count of opaque arcs. Every arc is lit when the count reaches ARC_COUNT or more.
     */
    private int litArcs = 0;

    public WifiSignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The int evaluator truncates, so with 3000 ms the counts 0, 1, 2 and 3 each hold for
        // about 750 ms, and 4 appears only at the very end of a round.
        animator = ValueAnimator.ofInt(0, ARC_COUNT + 1);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Redraws only when the count changes, about four times per round instead of on
                // every frame.
                if (value != litArcs) {
                    litArcs = value;
                    invalidate();
                }
            }
        });
    }

    /**
     * Time of one round, from no arc lit to all arcs lit.
     */
    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting on attach means a view that is never shown never animates.
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before super so that no later update invalidates a detached view. Attaching
        // again restarts the round from 0.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size of the drawing area inside the padding.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The arcs span 90 degrees around the dot at the bottom centre.
        float cx = getPaddingLeft() + width / 2;
        // cy is the bottom edge of the padded area.
        float cy = getPaddingTop() + height;
        // Largest radius that fits: half the width sideways and the full height upward.
        float maxRadius = Math.min(width / 2, height);
        // For example, at 100 by 80 px: maxRadius is 50, step is 12.5, stroke and dot radius are
        // 6.25, and the arc radii are 18.75, 31.25 and 43.75.
        float step = maxRadius / (ARC_COUNT + 1);
        paint.setStrokeWidth(step / 2);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // The dot's centre is half a step up, so its bottom touches the bottom edge.
        canvas.drawCircle(cx, cy - step / 2, step / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 1; i <= ARC_COUNT; i++) {
            float radius = step * (i + 0.5f);
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // setColor reset the alpha to 255 above. Lit arcs stay opaque and the others drop to
            // 80 of 255, roughly a third.
            paint.setAlpha(i <= litArcs ? 255 : 80);
            // Android angles run clockwise from 3 o'clock, so 225 plus a 90-degree sweep draws the
            // upper quarter from up-left to up-right.
            canvas.drawArc(arcRect, 225, 90, false, paint);
        }
    }
}
