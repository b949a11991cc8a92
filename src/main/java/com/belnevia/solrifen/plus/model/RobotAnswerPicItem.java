package com.belnevia.solrifen.plus.model;

/**
 * A card of a robot answer: a picture, a title and the article it opens.
 */
public class RobotAnswerPicItem {
    private String picurl;
    private String title;
    private String articleurl;

    public String getPicurl() {
        return picurl;
    }

    public String getTitle() {
        return title;
    }

    public String getArticleurl() {
        return articleurl;
    }
}
