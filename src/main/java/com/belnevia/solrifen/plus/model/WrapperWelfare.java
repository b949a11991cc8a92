package com.belnevia.solrifen.plus.model;

/**
 * Reply envelope of the welfare product list: the payload is in results and there is no code.
 */
public class WrapperWelfare<T> {
    public T results;
}
