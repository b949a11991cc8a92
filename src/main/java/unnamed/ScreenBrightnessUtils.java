package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/** Screen brightness of a page. */
public final class ScreenBrightnessUtils {

    private ScreenBrightnessUtils() {
    }

    /** True when the system adjusts the brightness by itself. */
    public static boolean isAutoBrightness(ContentResolver resolver) {
        try {
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    /**
     * Stops automatic brightness for the page: the window takes the current system brightness as
     * its own, so the system no longer changes it while the page is shown. System settings are
     * left alone.
     */
    public static void stopAutoBrightness(Activity activity) {
        int level = 128;
        try {
            level = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // Half brightness when the system value is unknown.
        }
        setBrightness(activity, level / 255f);
    }

    /** Brightness of the page's window, 0 (dark) to 1 (bright); below 0 returns to the system value. */
    public static void setBrightness(Activity activity, float brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(0.01f, Math.min(1f, brightness));
        activity.getWindow().setAttributes(lp);
    }
}
