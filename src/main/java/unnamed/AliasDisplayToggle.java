package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.basis.util.ui.UIUtils;

/**
 * Switches of the user's school that decide how people are shown: by their alias (nickname) or
 * by their name, and whether shared fresh links may be opened. The values come from the school's
 * settings after login and are kept across starts; before they are known, names are shown and
 * fresh links open.
 */
public final class AliasDisplayToggle {

    private static final String PREFS = "alias_display_toggle";
    private static final String KEY_ALIAS = "alias_enabled";
    private static final String KEY_OPEN_FRESH = "can_open_fresh";

    private AliasDisplayToggle() {
    }

    /** Stores the school's switches. */
    public static void update(boolean aliasEnabled, boolean canOpenFresh) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(KEY_ALIAS, aliasEnabled).putBoolean(KEY_OPEN_FRESH, canOpenFresh).apply();
        }
    }

    /** True when aliases are shown instead of names. */
    public static boolean isEnabled() {
        SharedPreferences sp = prefs();
        return sp != null && sp.getBoolean(KEY_ALIAS, false);
    }

    public static boolean isAliasEnabled() {
        return isEnabled();
    }

    public static boolean isAliasDisplay() {
        return isEnabled();
    }

    /** True when the user may open fresh links from outside the app. */
    public static boolean canOpenFresh() {
        SharedPreferences sp = prefs();
        return sp == null || sp.getBoolean(KEY_OPEN_FRESH, true);
    }

    private static SharedPreferences prefs() {
        Context context = UIUtils.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
