package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * Start-page advertisement; linkUrl is the page opened when the ad is tapped.
 */
public class AdItem {
    public String linkUrl;
}
