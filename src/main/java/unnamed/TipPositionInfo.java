package unnamed;

/** Tip below its view, moved by the offsets (pixels). */
public class TipPositionInfo extends TipPosition {

    public TipPositionInfo(float offsetX, float offsetY) {
        super(offsetX, offsetY);
    }
}
