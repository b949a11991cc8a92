package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import zhy.com.highlight.HighLight;

/**
 * Cut-out of a highlighted view with an image drawn on it (e.g. the remove or add mark of an app
 * icon) at its top right corner, moved in by {@code inset} and down by {@code offsetY}.
 */
public class TipImageInfo extends TipShape {

    private final Drawable image;
    private final int inset;
    private final int offsetY;

    public TipImageInfo(Drawable image, int inset, int offsetY) {
        this.image = image;
        this.inset = inset;
        this.offsetY = offsetY;
    }

    @Override
    public void shape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        super.shape(bitmap, viewPosInfo);
        if (image == null || viewPosInfo.rectF == null) {
            return;
        }
        int w = image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : inset * 2;
        int h = image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : inset * 2;
        int right = (int) viewPosInfo.rectF.right - inset;
        int top = (int) viewPosInfo.rectF.top + offsetY;
        image.setBounds(right - w, top, right, top + h);
        image.draw(new Canvas(bitmap));
    }
}
