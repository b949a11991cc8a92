package unnamed;

/** Tip below a view in the left half of the screen, aligned to the view's left edge. */
public class LeftTipPosition extends TipPosition {

    public LeftTipPosition(float offsetX, float offsetY) {
        super(offsetX, offsetY);
    }
}
