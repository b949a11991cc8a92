package unnamed;

/** Tip below its view, moved sideways by the offset (pixels). */
public class TipOffset extends TipPosition {

    public TipOffset(float offsetX) {
        super(offsetX, 0f);
    }
}
