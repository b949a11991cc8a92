package unnamed;

/** Target receiving the loaded image as a {@link android.graphics.drawable.Drawable}. */
public abstract class DrawableTarget extends ImageTarget<android.graphics.drawable.Drawable> {

    public DrawableTarget() {
        super();
    }

    public DrawableTarget(int width, int height) {
        super(width, height);
    }
}
