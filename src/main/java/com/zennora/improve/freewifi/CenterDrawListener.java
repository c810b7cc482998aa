/*
 * Draws the tick marks inside the small arc gauge. Each time the arc draws its centre, the
 * listener stores the centre point on the fragment and builds the tick paint, then calls drawTick
 * seven times. drawTick and pointOnCircle read arcCenter and paint, so both must be set before the
 * loop runs.
 */
package com.zennora.improve.freewifi;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.weight.ArcProgress;

class CenterDrawListener implements ArcProgress.CenterDrawCallback {

    final VelocityFragment fragment;

    CenterDrawListener(VelocityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCenterDraw(Canvas canvas, RectF arcRectF, float x, float y, float strokeWidth, int progress) {
        fragment.arcCenter[0] = (int) x;
        fragment.arcCenter[1] = (int) y;
        fragment.paint = new Paint();
        fragment.paint.setStrokeWidth(10);
        fragment.paint.setColor(fragment.getResources().getColor(R.color.white50));
        int tickDegree = 155;
        int tickRadius = 30;
        // Ticks start on the inner edge of the arc stroke, at half the rect height minus half the
        // stroke width. For example, a height of 400 and a stroke of 20 give 190.
        int radius = (int) (arcRectF.height() / 2 - strokeWidth / 2);
        // seven ticks spread over 230 degrees, starting at 155 degrees
        float angle = 230f / 6;
        for (int i = 0; i <= 6; i++) {
            // The step is about 38.33 degrees, truncated after multiplying, so i=1 gives 193 and
            // i=6 gives 385, which is 25 degrees past a full turn.
            int degree = (int) (i * angle) + tickDegree;
            fragment.drawTick(degree, tickRadius, radius, canvas);
        }
    }
}
