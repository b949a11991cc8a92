/*
 * Draws an image span so that its vertical centre lines up with the middle of the surrounding
 * text, rather than sitting on the baseline or the bottom as a plain ImageSpan does.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 垂直居中的图片
 */

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Ascent is negative and descent is positive relative to the baseline y, so (y+descent +
        // y+ascent)/2 is the text's vertical midpoint; half of bounds.bottom is then taken off to
        // centre the image. For example, y=100, ascent=-40, descent=10 and bottom=20 give
        // 85-10=75.
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // 文字上下边界的中点减去图片高度的一半
        int translateY = (fmPaint.descent + y + y + fmPaint.ascent) / 2 - (drawable.getBounds().bottom / 2);
        // save and restore keep this translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, translateY);

        drawable.draw(canvas);
        canvas.restore();
    }
}
