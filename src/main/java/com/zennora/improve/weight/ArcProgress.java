/*
 * Custom view that draws a two-layer arc gauge centered in its bounds and lets a callback draw the
 * middle.
 */
package com.zennora.improve.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Arc gauge: a faint track of 230 degrees starting at 155 degrees, filled in proportion to the
 * progress; the center callback draws on top of it.
 */
public class ArcProgress extends View {
    private static final float START_ANGLE = 155;
    private static final float SWEEP_ANGLE = 230;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    private int progress = 0;
    /**
     * Default full-scale value; no setter changes it here.
     */
    private int max = 2000;
    private CenterDrawCallback centerDrawCallback;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 6 dp to pixels, so the stroke looks the same at any screen density.
        strokeWidth = 6 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setProgress(int progress) {
        // Values above max are clamped to max so the filled arc never passes the track.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    public void setOnCenterDraw(CenterDrawCallback centerDrawCallback) {
        this.centerDrawCallback = centerDrawCallback;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The arc sits in the centered square and is inset by half the stroke so the stroke is not
        // clipped. For example, a 300x200 view at density 2 gives a stroke of 12, a size of 200
        // and a rect from (56, 6) to (244, 194).
        float left = (getWidth() - size) / 2 + strokeWidth / 2;
        float top = (getHeight() - size) / 2 + strokeWidth / 2;
        arcRect.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        paint.setColor(Color.WHITE);
        // The alpha is set after setColor, because setColor with WHITE resets the alpha to 255.
        paint.setAlpha(80);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setAlpha(255);
        // The sweep is proportional to progress: a progress of 1000 out of 2000 fills 115 of the
        // 230 degrees.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress / max, false, paint);
        // The callback runs after both arcs, so whatever it draws appears on top; it receives the
        // arc rect, the arc center, the stroke width and the clamped progress.
        if (centerDrawCallback != null) {
            centerDrawCallback.onCenterDraw(canvas, arcRect, arcRect.centerX(), arcRect.centerY(), strokeWidth, progress);
        }
    }

    public interface CenterDrawCallback {
        void onCenterDraw(Canvas canvas, RectF arcRectF, float x, float y, float strokeWidth, int progress);
    }
}
