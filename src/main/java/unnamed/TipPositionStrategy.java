package unnamed;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * Tip placed by the subclass: the margins start below the view (moved down by the offset) and
 * {@link #getPosition} changes what it needs.
 */
public abstract class TipPositionStrategy implements HighLight.OnPosCallback {

    protected final float offset;

    public TipPositionStrategy(float offset) {
        this.offset = offset;
    }

    /** Sets the tip's margins; {@code mapLeft}/{@code mapTop} are the view's edges in the anchor. */
    public abstract void getPosition(float mapLeft, float mapTop, RectF rectF, HighLight.MarginInfo marginInfo);

    @Override
    public void getPos(float left, float top, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rectF.left;
        marginInfo.topMargin = rectF.bottom + offset;
        getPosition(left, top, rectF, marginInfo);
    }
}
