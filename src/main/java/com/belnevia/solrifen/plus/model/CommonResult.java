package com.belnevia.solrifen.plus.model;

import java.util.List;

public class CommonResult {
    private String id;

    public String getId() {
        return id;
    }
}
