/*
 * Holds one tab's data and hands it to the tab layout through the CustomTabEntity getters; the
 * extra getters expose the URL and colour fields. The three-argument constructor fills the title
 * and the icon resource ids and leaves the URL, colour and style fields null or 0. The
 * six-argument constructor fills those fields and leaves both icon ids at 0, so getTabSelectedIcon
 * and getTabUnselectedIcon return 0 for such tabs.
 */
package com.belnevia.solrifen.campus.activity.module;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of a CommonTabLayout. The main tabs use drawable resources; the configured tabs of My University bring icon URLs and label colours instead (style 2), kept here for the tab layout.
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;
    private String selectedIconUrl;
    private String unSelectedIconUrl;
    private String labelColor;
    private String labelSelectColor;
    /**
     * Stays 0 unless it is set by the six-argument constructor.
     */
    private int style;

    /**
     * Leaves every field null or 0.
     */
    public TabEntity() {
    }

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public TabEntity(String title, String selectedIconUrl, String unSelectedIconUrl, String labelColor, String labelSelectColor, int style) {
        this.title = title;
        this.selectedIconUrl = selectedIconUrl;
        this.unSelectedIconUrl = unSelectedIconUrl;
        this.labelColor = labelColor;
        this.labelSelectColor = labelSelectColor;
        this.style = style;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public String getUnSelectedIconUrl() {
        return unSelectedIconUrl;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public String getLabelSelectColor() {
        return labelSelectColor;
    }

    public int getStyle() {
        return style;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
