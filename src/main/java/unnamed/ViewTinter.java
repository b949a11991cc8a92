/*
 * A small builder keeps a view and a drawable until apply sets that drawable as the view's
 * background.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Sets a view's background: {@code ViewTinter.of(view).background(drawable).apply()}. */
public final class ViewTinter {

    private final View view;
    private Drawable background;

    private ViewTinter(View view) {
        this.view = view;
    }

    public static ViewTinter of(View view) {
        return new ViewTinter(view);
    }

    public ViewTinter background(Drawable drawable) {
        this.background = drawable;
        return this;
    }

    /**
     * If background was never called, apply sets a null background, which clears the view's
     * current one; a null view is skipped.
     */
    public void apply() {
        if (view != null) {
            view.setBackground(background);
        }
    }
}
