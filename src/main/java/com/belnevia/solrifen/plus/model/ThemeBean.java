/*
 * Holds title-bar and tab-bar settings as strings. Each colour getter replaces a null or empty
 * value with a fixed hex colour and stores it in the field, so after the first get the field holds
 * the default too. Reading the public fields directly skips these defaults, and title has no
 * default at all.
 */
package com.belnevia.solrifen.plus.model;

import android.text.TextUtils;

public class ThemeBean {


    public String title;
    public String titleCorlor;
    public String titleBgcorlor;
    public String tabBgcorlor;
    public String tabLabelColor;
    public String tabLabelSelectColor;

    /**
     * Returns title exactly as set, null included.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleCorlor() {
        // For example, with titleCorlor null the first call sets it to "#333333" and returns it. A
        // later setTitleCorlor(null) makes the next call restore the default again.
        if (TextUtils.isEmpty(titleCorlor)) {
            titleCorlor = "#333333";
        }
        return titleCorlor;
    }

    public void setTitleCorlor(String titleCorlor) {
        this.titleCorlor = titleCorlor;
    }

    public String getTitleBgcorlor() {
        if (TextUtils.isEmpty(titleBgcorlor)) {
            titleBgcorlor = "#FFFFFF";
        }
        return titleBgcorlor;
    }

    public void setTitleBgcorlor(String titleBgcorlor) {
        this.titleBgcorlor = titleBgcorlor;
    }

    public String getTabBgcorlor() {
        if (TextUtils.isEmpty(tabBgcorlor)) {
            tabBgcorlor = "#FFFFFF";
        }
        return tabBgcorlor;
    }

    public void setTabBgcorlor(String tabBgcorlor) {
        this.tabBgcorlor = tabBgcorlor;
    }

    public String getTabLabelColor() {
        if (TextUtils.isEmpty(tabLabelColor)) {
            tabLabelColor = "#999999";
        }
        return tabLabelColor;
    }

    public void setTabLabelColor(String tabLabelColor) {
        this.tabLabelColor = tabLabelColor;
    }

    public String getTabLabelSelectColor() {
        if (TextUtils.isEmpty(tabLabelSelectColor)) {
            tabLabelSelectColor = "#52C7CA";
        }
        return tabLabelSelectColor;
    }

    public void setTabLabelSelectColor(String tabLabelSelectColor) {
        this.tabLabelSelectColor = tabLabelSelectColor;
    }
}
