package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/** Colours of the current theme. */
public final class ThemeColors {

    private ThemeColors() {
    }

    /** The theme's window background colour; white when the theme has none. */
    public static int getBackgroundColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        try {
            return a.getColor(0, Color.WHITE);
        } finally {
            a.recycle();
        }
    }
}
