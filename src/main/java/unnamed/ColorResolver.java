package unnamed;

import android.content.Context;
import android.graphics.Color;

/** Colours of links in texts. */
public final class ColorResolver {

    /** Link colour of the app. */
    static final int LINK_COLOR = Color.parseColor("#4593FF");

    private ColorResolver() {
    }

    public static int resolve(Context context) {
        return LINK_COLOR;
    }
}
