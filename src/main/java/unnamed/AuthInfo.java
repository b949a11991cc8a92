/*
 * Holds the Weibo sign-in settings given at construction, together with the calling app's package
 * name read once from the Context. All fields are final and are only read through getters.
 */
package unnamed;

import android.content.Context;

/** Weibo sign-in settings of the app (Weibo SDK's {@code AuthInfo}): app key, redirect url, scope. */
public class AuthInfo {

    private final String appKey;
    private final String redirectUrl;
    private final String scope;
    private final String packageName;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
        // A null context leaves the package name null instead of failing.
        this.packageName = context != null ? context.getPackageName() : null;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }

    public String getPackageName() {
        return packageName;
    }
}
