package com.belnevia.solrifen.plus.model;

import java.util.List;

public class DataShowComments {
    private String showComments;

    public String getShowComments() {
        return showComments;
    }
}
