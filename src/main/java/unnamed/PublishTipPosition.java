package unnamed;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/** Tip above its view (the publish button at the bottom), aligned to the view's left edge. */
public class PublishTipPosition extends TipPosition {

    public PublishTipPosition(float offsetX, float offsetY) {
        super(offsetX, offsetY);
    }

    @Override
    public void getPos(float left, float top, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = Math.max(1f, rectF.left + offsetX);
        marginInfo.bottomMargin = Math.max(1f, screenHeight() - rectF.top + offsetY);
    }
}
