package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.basis.util.ui.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Profile properties of the logged in user for analytics (e.g. the bound phone), kept on the
 * device until they are read for the next report.
 */
public final class ProfileTracker {

    private static final String PREFS = "analytics_profile";
    private static final ProfileTracker INSTANCE = new ProfileTracker();

    private ProfileTracker() {
    }

    public static ProfileTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Merges the properties into the profile.
     *
     * @param onSaved run after saving, may be null
     */
    public void setProfile(Map<String, String> properties, Runnable onSaved) {
        Context context = UIUtils.getContext();
        if (context != null && properties != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            for (Map.Entry<String, String> e : properties.entrySet()) {
                editor.putString(e.getKey(), e.getValue());
            }
            editor.apply();
        }
        if (onSaved != null) {
            onSaved.run();
        }
    }

    /** The stored profile properties. */
    public Map<String, String> getProfile() {
        Map<String, String> result = new HashMap<>();
        Context context = UIUtils.getContext();
        if (context != null) {
            for (Map.Entry<String, ?> e : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll().entrySet()) {
                result.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return result;
    }
}
