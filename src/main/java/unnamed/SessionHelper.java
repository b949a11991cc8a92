package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Login session markers kept across starts (state 1 logged in, 0 logged out; the login flag of
 * the login page), and the unread badge of MIUI launchers.
 */
public final class SessionHelper {

    private static final String PREFS = "session";
    private static final String KEY_LOGIN_STATE = "login_state";
    private static final String KEY_LOGIN_FLAG = "login_flag";

    private SessionHelper() {
    }

    public static void setLoginState(Context context, int state) {
        prefs(context).edit().putInt(KEY_LOGIN_STATE, state).apply();
    }

    public static int getLoginState(Context context) {
        return prefs(context).getInt(KEY_LOGIN_STATE, 0);
    }

    public static void setLoginFlag(Context context, int flag) {
        prefs(context).edit().putInt(KEY_LOGIN_FLAG, flag).apply();
    }

    public static int getLoginFlag(Context context) {
        return prefs(context).getInt(KEY_LOGIN_FLAG, 0);
    }

    /**
     * Sets the unread count that MIUI shows on the app icon for this notification. Other systems
     * have no such field; the notification is left as it is.
     */
    public static void setBadgeCount(Context context, Notification notification, int count) {
        if (notification == null) {
            return;
        }
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            field.setAccessible(true);
            Object extra = field.get(notification);
            if (extra != null) {
                Method method = extra.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extra, count);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Not MIUI: no badge field.
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
