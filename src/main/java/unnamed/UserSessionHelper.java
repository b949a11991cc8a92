/*
 * Keeps one boolean per user in a private SharedPreferences file, keyed by the user id itself; the
 * setter and the getter share that file.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.module.basis.util.ui.UIUtils;

/** Whether the session of a user is active on this device, kept across starts. */
public final class UserSessionHelper {

    private static final String PREFS = "user_session";

    private UserSessionHelper() {
    }

    public static void setSessionActive(String userId, boolean active) {
        Context context = UIUtils.getContext();
        // Without a context or a user id nothing is written, and isSessionActive returns false in
        // the same cases.
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        // apply writes to disk in the background, but the new value can be read back through
        // isSessionActive at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(userId, active).apply();
    }

    public static boolean isSessionActive(String userId) {
        Context context = UIUtils.getContext();
        if (context == null || TextUtils.isEmpty(userId)) {
            return false;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(userId, false);
    }
}
