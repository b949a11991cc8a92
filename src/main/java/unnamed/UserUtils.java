package unnamed;

import android.text.TextUtils;

/** Checks on user ids. */
public final class UserUtils {

    private UserUtils() {
    }

    /** True for a real user id: not empty, not "0" and not the text "null". */
    public static boolean isValidUserId(String userId) {
        return !TextUtils.isEmpty(userId) && !"0".equals(userId.trim()) && !"null".equalsIgnoreCase(userId.trim());
    }
}
