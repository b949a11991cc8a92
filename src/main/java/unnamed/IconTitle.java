/*
 * Holds a title together with a drawable, which is loaded once from its resource id through the
 * given context.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class IconTitle {
    public Drawable mDrawable;
    public CharSequence mTitle;

    public IconTitle(Context context, CharSequence title, int iconResId) {
        this.mTitle = title;
        this.mDrawable = context.getResources().getDrawable(iconResId);
    }
}
