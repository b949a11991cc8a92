package com.belnevia.solrifen.plus.model;

/**
 * A product of the maker list.
 */
public class Maker {
    private String productId;

    public String getProductId() {
        return productId;
    }
}
