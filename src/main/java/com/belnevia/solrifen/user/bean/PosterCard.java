/*
 * Holds the five String fields of a poster card, read only through getters. The card is set once
 * by the constructor or left unset.
 */
package com.belnevia.solrifen.user.bean;

/**
 * A poster card of the home feed. showType "1" shows it big, "0" small.
 */
public class PosterCard {
    private String showType;
    private String openUrl;
    private String mark;
    private String title;
    private String img;

    /**
     * Leaves every field null.
     */
    public PosterCard() {
    }

    /**
     * All parameters are Strings, so callers must keep this exact order; a swap compiles but mixes
     * the fields.
     */
    public PosterCard(String showType, String openUrl, String mark, String title, String img) {
        this.showType = showType;
        this.openUrl = openUrl;
        this.mark = mark;
        this.title = title;
        this.img = img;
    }

    public String getShowType() {
        return showType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getMark() {
        return mark;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
