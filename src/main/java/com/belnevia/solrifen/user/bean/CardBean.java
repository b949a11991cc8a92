package com.belnevia.solrifen.user.bean;

/**
 * A home card: its link and its place among the home rows (negative: not placed).
 */
public class CardBean {
    private String linkUrl;
    private int position;

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getPosition() {
        return position;
    }
}
