package com.belnevia.solrifen.user.bean;

/**
 * Answer of publish, comment and like requests: the new object's id and the coins earned (0: none).
 */
public class PublishResult {
    private String id;
    private int score;

    public String getId() {
        return id;
    }

    public int getScore() {
        return score;
    }
}
