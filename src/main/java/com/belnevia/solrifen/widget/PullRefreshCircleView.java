/*
 * Shows a progress ratio as two gray strokes. One is a horizontal line across the middle, and the
 * other is an arc, both scaled by the ratio. onProgress stores currentProgress / totalProgress and
 * invalidates the view. The next onDraw then redraws both strokes from that value.
 */
package com.belnevia.solrifen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PullRefreshCircleView extends View implements ViewShowProgressObserver {
    private Paint paint;
    RectF rectF;
    private float process = 0;
    public PullRefreshCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // Reused by every onDraw call, so drawing allocates nothing.
        rectF = new RectF(0, 0, 0, 0);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, canvas.getHeight()/2, canvas.getWidth()*process, canvas.getHeight()/2, paint);
        rectF.set(0, 0, canvas.getWidth(), canvas.getHeight());
        // The sweep starts at 0 degrees, on the right side, and runs clockwise. For example, a
        // process of 0.25 gives a 90-degree arc.
        canvas.drawArc(rectF, 0, process * 360, false, paint);
    }

    @Override
    public void onProgress(int currentProgress, int totalProgress) {
        // This is float division, so 30 of 120 gives 0.25. A total of 0 yields Infinity or NaN
        // instead of throwing.
        process = (float) currentProgress / totalProgress;
        this.invalidate();
    }
}
