package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/** Checks on intents. */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** True when an installed activity can handle the intent. */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
