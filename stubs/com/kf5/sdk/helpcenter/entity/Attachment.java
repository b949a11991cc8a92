// Stand-in for the KF5 help-desk SDK (not served by a registry): response beans and plain screens, no help-desk service.
package com.kf5.sdk.helpcenter.entity;

/** An uploaded file as the help desk returns it; the token refers to it in a ticket. */
public class Attachment {
    private String name;
    private String url;
    private String token;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }
}
