// Stand-in for the KF5 help-desk SDK (not served by a registry): response beans and plain screens, no help-desk service.
package com.kf5.sdk.helpcenter.entity;

/** The answer of an article-detail request. */
public class HelpCenterDetail {
    private Post post;

    public Post getPost() {
        return post;
    }
}
