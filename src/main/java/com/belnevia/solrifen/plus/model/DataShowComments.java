package com.belnevia.solrifen.plus.model;

/**
 * The comments query reply of the workflow service.
 */
public class DataShowComments {
    private QueryPageRows<Comment> showComments;

    public QueryPageRows<Comment> getShowComments() {
        return showComments;
    }
}
