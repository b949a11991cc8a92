package com.belnevia.solrifen.plus.model;

import java.util.List;

public class Job {
    private String id;

    public String getId() {
        return id;
    }
}
