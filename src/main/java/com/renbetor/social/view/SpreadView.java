/*
 * Animates itself: each draw paints three circles at evenly staggered phases and schedules the
 * next frame while the view is visible.
 */
package com.renbetor.social.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Waiting animation of the video call screen: circles spreading out from the centre and
 * fading as they grow.
 */
public class SpreadView extends View {

    private static final int CIRCLES = 3;
    private static final long FRAME_DELAY = 40;
    private static final float STEP = 0.01f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float phase;

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < CIRCLES; i++) {
            // Offsets of a third keep the circles apart; at phase 0.5 the fractions are 0.5, 0.833
            // and 0.167.
            float fraction = (phase + (float) i / CIRCLES) % 1f;
            // Alpha falls from 120 at the centre to 0 at full radius.
            paint.setAlpha((int) (120 * (1f - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, paint);
        }
        // A step of 0.01 every 40 ms gives a cycle of about four seconds; once the view is not
        // visible, the loop stops until something invalidates the view again.
        phase = (phase + STEP) % 1f;
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
