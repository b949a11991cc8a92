package com.belnevia.solrifen.plus.model;

/**
 * A job of the job list (favourites, company jobs).
 */
public class Job {
    private String id;

    public String getId() {
        return id;
    }
}
