package com.belnevia.solrifen.user.bean.event;

/**
 * Result of publishing a post: a tip to show and the coins earned (0 none, -1 failed).
 */
public class FreshTipEvent {
    private String tip;
    private int score;

    public FreshTipEvent() {
    }

    public FreshTipEvent(String tip, int score) {
        this.tip = tip;
        this.score = score;
    }

    public String getTip() {
        return tip;
    }

    public int getScore() {
        return score;
    }
}
