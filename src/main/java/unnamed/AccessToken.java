package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Weibo access token (Weibo SDK's {@code Oauth2AccessToken}): user id, token, refresh token and
 * the absolute expiry time.
 */
public class AccessToken {

    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    /**
     * Token from the values of a sign-in result: {@code uid}, {@code access_token},
     * {@code refresh_token} and {@code expires_in} (seconds from now).
     */
    public static AccessToken parseAccessToken(Bundle values) {
        AccessToken t = new AccessToken();
        if (values == null) {
            return t;
        }
        t.uid = nonNull(values.getString("uid"));
        t.token = nonNull(values.getString("access_token"));
        t.refreshToken = nonNull(values.getString("refresh_token"));
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                long seconds = Long.parseLong(expiresIn.trim());
                if (seconds > 0) {
                    t.expiresTime = System.currentTimeMillis() + seconds * 1000L;
                }
            } catch (NumberFormatException e) {
                t.expiresTime = 0L;
            }
        }
        return t;
    }

    /** True when there is a token that has not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /** Expiry as milliseconds since the epoch, 0 when unknown. */
    public long getExpiresTime() {
        return expiresTime;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
