/*
 * Erases a rounded rectangle from the guide mask bitmap so the highlighted view shows through; the
 * rectangle is the view's rectangle plus a padding, and subclasses pass their own padding and
 * radius in dp.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/** Cut-out of a highlighted view in the guide mask: a rounded rectangle a little larger than the view. */
public class TipShape implements HighLight.LightShape {

    protected final float padding;
    protected final float radius;

    public TipShape() {
        this(6f, 8f);
    }

    protected TipShape(float paddingDp, float radiusDp) {
        // Uses the system density; at 3.0 the default 6 dp and 8 dp become 18 px padding and a 24
        // px radius.
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        this.padding = paddingDp * density;
        this.radius = radiusDp * density;
    }

    @Override
    public void shape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        // Without a view rectangle the mask is left unchanged.
        if (viewPosInfo.rectF == null) {
            return;
        }
        RectF r = new RectF(viewPosInfo.rectF);
        // A negative inset grows the rectangle on every side; a 100x40 px view with 18 px padding
        // gives a 136x76 px cut-out.
        r.inset(-padding, -padding);
        Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR makes the covered pixels fully transparent whatever the paint colour, which
        // punches the hole.
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clear.setColor(Color.TRANSPARENT);
        new Canvas(bitmap).drawRoundRect(r, radius, radius, clear);
    }
}
