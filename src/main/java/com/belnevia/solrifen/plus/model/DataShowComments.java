package com.belnevia.solrifen.plus.model;


public class DataShowComments {
    private QueryPageRows<Comment> showComments;

    public QueryPageRows<Comment> getShowComments() {
        return showComments;
    }
}
