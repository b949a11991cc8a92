package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.module.basis.util.ui.UIUtils;

/**
 * State of the accounts (identities) used on this device: whether an account still needs to be
 * set up after switching to it.
 */
public final class AccountManager {

    private static final String PREFS = "account_state";

    private AccountManager() {
    }

    /** Records the account's state; {@code true} marks it as still to be set up. */
    public static void updateAccountState(String userId, boolean pending) {
        Context context = UIUtils.getContext();
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(userId, pending).apply();
    }

    public static boolean isAccountPending(String userId) {
        Context context = UIUtils.getContext();
        if (context == null || TextUtils.isEmpty(userId)) {
            return false;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(userId, false);
    }
}
