package com.belnevia.solrifen.plus.model;

/**
 * A source (origin system) of work tasks, used as a filter option.
 */
public class OriginBean {
    private String originId;
    private String originName;

    public String getOriginId() {
        return originId;
    }

    public String getOriginName() {
        return originName;
    }
}
