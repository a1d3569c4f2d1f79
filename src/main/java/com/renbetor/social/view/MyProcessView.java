/*
 * Draws a progress ring: a light grey full circle, a coloured arc over it running clockwise from
 * the top for the current percent, and the percent as text in the centre; setProcess stores the
 * value and asks for a redraw.
 */
package com.renbetor.social.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Upload progress: a ring that fills clockwise, with the percentage in its middle.
 */
public class MyProcessView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int process;

    public MyProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param process percent, 0..100
     */
    public void setProcess(int process) {
        // Out-of-range input is clamped, e.g. 150 shows 100% and -5 shows 0%.
        this.process = Math.max(0, Math.min(100, process));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width so the stroke is not cut off at the view's
        // edges.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#FF4081"));
        // Angle -90 is twelve o'clock; 25 percent sweeps 90 degrees.
        canvas.drawArc(oval, -90, process * 360f / 100, false, ringPaint);
        // Ascent is negative and descent is positive, so subtracting their mean puts the middle of
        // the text at the middle of the view.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(process + "%", getWidth() / 2f, baseline, textPaint);
    }
}
