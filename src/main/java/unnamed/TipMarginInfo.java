package unnamed;

/** Tip below its view, moved by the offsets (pixels). */
public class TipMarginInfo extends TipPosition {

    public TipMarginInfo(float offsetX, float offsetY) {
        super(offsetX, offsetY);
    }
}
