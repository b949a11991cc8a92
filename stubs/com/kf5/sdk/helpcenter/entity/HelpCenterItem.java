// Stand-in for the KF5 help-desk SDK (not served by a registry): response beans and plain screens, no help-desk service.
package com.kf5.sdk.helpcenter.entity;

/** One entry of a help-centre list (category, forum or article). */
public class HelpCenterItem {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
