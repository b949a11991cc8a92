// Stand-in for ShareSDK (not served by a registry): no platform client is linked, so platforms are not installed or authorised.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * A share/sign-in platform. Its client library is not part of this build: isClientValid and
 * isAuthValid are false, and showUser and share report an error to the listener.
 */
public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** The fields of one share (title, text, url, image ...). */
    public static class ShareParams {
        private final Map<String, Object> params = new HashMap<>();

        public void set(String key, Object value) {
            params.put(key, value);
        }

        public Object get(String key) {
            return params.get(key);
        }
    }

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    /** Whether the platform's app can be used; false, as no platform client is linked. */
    public boolean isClientValid() {
        return false;
    }

    /** Whether a sign-in is stored; false, as nothing can sign in. */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** Sign-in with user info: reports an error, the platform is not available. */
    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, notAvailable());
        }
    }

    /** Reports an error, the platform is not available. */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, notAvailable());
        }
    }

    Throwable notAvailable() {
        return new IllegalStateException(getName() + " is not available: its client is not installed in this build");
    }
}
