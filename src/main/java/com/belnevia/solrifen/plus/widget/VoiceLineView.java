package com.belnevia.solrifen.plus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sound wave of the voice input dialog. Its height follows the last volume reported by the
 * recognizer (0..100) and it keeps moving while shown.
 */
public class VoiceLineView extends View {

    private static final int LINES = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** Smoothed amplitude, 0..1. */
    private float amplitude = 0.05f;
    private float target = 0.05f;
    private final long start = SystemClock.uptimeMillis();

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF52C7CA);
    }

    /** Volume from 0 (silence) to 100 (loudest); louder makes a higher wave. */
    public void setVolume(int volume) {
        int v = Math.max(0, Math.min(volume, 100));
        target = 0.05f + 0.95f * v / 100f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        amplitude += (target - amplitude) * 0.2f;
        float phase = (SystemClock.uptimeMillis() - start) / 120f;
        float mid = h / 2f;
        for (int line = 0; line < LINES; line++) {
            float scale = 1f - line * 0.3f;
            paint.setAlpha((int) (255 * scale));
            path.reset();
            for (int x = 0; x <= w; x += 4) {
                float t = (float) x / w;
                // Fades at both ends so the wave starts and ends on the middle line.
                float envelope = (float) Math.sin(Math.PI * t);
                float y = mid + (float) Math.sin(t * 4 * Math.PI + phase + line) * amplitude * scale * envelope * (mid - 2);
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
