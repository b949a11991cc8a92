package unnamed;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/** Tip below a view in the right half of the screen, aligned to the view's right edge. */
public class RightTipPosition extends TipPosition {

    public RightTipPosition(float offsetX) {
        super(offsetX, 0f);
    }

    @Override
    public void getPos(float left, float top, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.rightMargin = Math.max(1f, screenWidth() - rectF.right + offsetX);
        marginInfo.topMargin = rectF.bottom;
    }
}
