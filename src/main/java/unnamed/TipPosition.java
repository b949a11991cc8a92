package unnamed;

import android.content.res.Resources;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * Where a guide tip goes next to its highlighted view: by default below it, aligned to its left
 * edge, moved by the offsets (pixels). Subclasses place it elsewhere.
 */
public abstract class TipPosition implements HighLight.OnPosCallback {

    protected final float offsetX;
    protected final float offsetY;

    protected TipPosition(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void getPos(float left, float top, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rectF.left + offsetX;
        marginInfo.topMargin = rectF.bottom + offsetY;
    }

    static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    static int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
