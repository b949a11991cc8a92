/*
 * Builds a two-state StateListDrawable. Its pressed layer is a plain grey colour or a grey shape
 * with rounded corners, and every other state shows transparent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/** Press feedback backgrounds: light grey while pressed, transparent otherwise. */
public final class SelectorStyle {

    private static final int PRESSED = 0xFFE8E8E8;

    private SelectorStyle() {
    }

    /** @param rounded true gives the pressed grey rounded corners of 4dp */
    public static Drawable create(Context context, boolean rounded) {
        Drawable pressed;
        if (rounded) {
            GradientDrawable d = new GradientDrawable();
            d.setColor(PRESSED);
            // Converts 4dp to pixels with the screen density; for example, density 3 gives a 12 px
            // radius.
            d.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
            pressed = d;
        } else {
            pressed = new ColorDrawable(PRESSED);
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // The empty state set matches any state, so it has to come after the pressed entry, or the
        // pressed grey would never be chosen.
        states.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return states;
    }
}
