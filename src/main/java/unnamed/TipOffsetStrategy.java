package unnamed;

/** Cut-out of a highlighted view: the view's rectangle, square corners. */
public class TipOffsetStrategy extends TipShape {

    public TipOffsetStrategy() {
        super(0f, 0f);
    }
}
