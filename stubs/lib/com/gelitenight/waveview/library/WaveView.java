// Stand-in for gelitenight's WaveView: draws two sine waves (behind and front) filling the view up
// to the water level, shifted and scaled by the ratios that animators set.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    public enum ShapeType {
        SQUARE
    }

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean showWave;
    private float waveShiftRatio = 0f;
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeType(ShapeType shapeType) {
        // The shape is ignored and the wave always fills the whole rectangle, while the library's
        // WaveView can also clip it to a circle.
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showWave || getWidth() == 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The behind wave runs a quarter of a wavelength ahead of the front one.
        drawWave(canvas, behindPaint, waveShiftRatio + 0.25f, width, height);
        drawWave(canvas, frontPaint, waveShiftRatio, width, height);
    }

    // One wavelength across the view's width.
    private void drawWave(Canvas canvas, Paint paint, float shift, int width, int height) {
        float level = height * (1f - waterLevelRatio);
        float amplitude = height * amplitudeRatio;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * ((float) x / width + shift)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
