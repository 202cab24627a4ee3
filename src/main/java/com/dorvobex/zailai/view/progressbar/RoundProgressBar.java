/*
 * Draws a grey full ring and, over it, an orange arc that starts at the top and sweeps
 * progress/max of the circle. The setters store a value and redraw, and onDraw recomputes the
 * square bounds from the view's current size on each pass.
 */
package com.dorvobex.zailai.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上从顶部画出 progress/max 的弧
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    /** 是否顺时针 */
    private boolean clockWise = true;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is six density-independent units turned into pixels, for example 12 px
        // at density 2.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setColckWise(boolean clockWise) {
        this.clockWise = clockWise;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke inside the view. With a 12 px stroke on a
        // 200×150 view, the oval spans 6 to 144 on both axes, so the ring sits in the left square
        // of side 150.
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        // The one paint is shared, so its colour is reset on every pass: grey for the ring, then
        // orange for the arc drawn over it.
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        // Zero or negative max, or no progress, leaves only the grey ring, and progress above max
        // is clamped to a full circle. Example: progress 30 and max 120 give a sweep of 90, ending
        // at the right when clockwise and at the left otherwise.
        if (max > 0 && progress > 0) {
            float sweep = 360f * Math.min(progress, max) / max;
            paint.setColor(Color.rgb(0xF5, 0x7C, 0x00));
            canvas.drawArc(oval, -90, clockWise ? sweep : -sweep, false, paint);
        }
    }
}
