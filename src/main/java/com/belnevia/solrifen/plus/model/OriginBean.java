package com.belnevia.solrifen.plus.model;

import java.util.List;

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
