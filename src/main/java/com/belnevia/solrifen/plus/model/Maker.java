package com.belnevia.solrifen.plus.model;

import java.util.List;

public class Maker {
    private String productId;

    public String getProductId() {
        return productId;
    }
}
