/*
 * Scales the colour's channels towards black by darken/255 and paints the status bar with the
 * opaque result. On Android 6 and above, it then picks dark or light status bar icons from the
 * perceived brightness of that result.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Colour of the status bar. */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * Colours the status bar; {@code darken} (0-255) lays that much black over the colour. A
     * light colour without darkening switches the status bar icons to dark.
     */
    public static void setStatusBarColor(Activity activity, int color, int darken) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor only shows when the translucent status flag is cleared and the window
        // draws the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int alpha = Math.max(0, Math.min(255, darken));
        // For example, darken 51 gives keep 0.8, so a red of 200 becomes (int)(160 + 0.5) = 160.
        float keep = 1f - alpha / 255f;
        int shown = Color.argb(255, (int) (Color.red(color) * keep + 0.5f), (int) (Color.green(color) * keep + 0.5f),
                (int) (Color.blue(color) * keep + 0.5f));
        window.setStatusBarColor(shown);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Weighted luminance of the shown colour: white scores 255, above 186, so the icons
            // turn dark. Pure green scores 149, so the icons stay light.
            boolean light = (Color.red(shown) * 299 + Color.green(shown) * 587 + Color.blue(shown) * 114) / 1000 > 186;
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
