/*
 * Fluent setter that changes a text view's background colour only when a colour was given.
 */
package unnamed;

import android.widget.TextView;

/** Sets the background colour of a text view: {@code TextStyler.from(tv).withColor(c).apply()}. */
public final class TextStyler {

    private final TextView textView;
    private int color;
    private boolean colorSet;

    private TextStyler(TextView textView) {
        this.textView = textView;
    }

    public static TextStyler from(TextView textView) {
        return new TextStyler(textView);
    }

    public TextStyler withColor(int color) {
        this.color = color;
        // Marks that a colour was chosen, because 0 is itself a valid colour (transparent) and
        // cannot signal "unset".
        this.colorSet = true;
        return this;
    }

    public void apply() {
        // With a null view, or without a prior withColor call, apply leaves the view unchanged.
        if (textView != null && colorSet) {
            textView.setBackgroundColor(color);
        }
    }
}
