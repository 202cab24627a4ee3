/*
 * Draws one filled red dot for each unit of progress, in a single row from the left edge.
 * setProgress stores the count and redraws, and onDraw sizes and places the dots from the view's
 * current width and height.
 */
package com.dorvobex.zailai.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 印花进度图标：每个已集的印花画一个实心圆点，排成一行
 */
public class ProgressImage extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ProgressImage(Context context) {
        this(context, null);
    }

    public ProgressImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero or negative progress draws nothing, which also keeps the width division below from
        // dividing by zero.
        if (progress <= 0) {
            return;
        }
        // 圆点直径取高度与平均宽度中较小者，保证全部画得下
        float size = Math.min(getHeight(), (float) getWidth() / progress);
        // Example: width 300, height 40 and progress 5 give size min(40, 60) = 40, radius 16 and
        // centres x = 20, 60, 100, 140, 180. The row fills 200 of the 300 pixels and stays
        // left-aligned.
        float radius = size * 0.4f;
        for (int i = 0; i < progress; i++) {
            canvas.drawCircle(size * i + size / 2, getHeight() / 2f, radius, paint);
        }
    }
}
