/*
 * Returns the results field of a WrapperWelfare, or a plain Object cast to T when results is null.
 * No status or code is checked.
 */
package com.belnevia.solrifen.plus.model;

import io.reactivex.functions.Function;

public class WrapperWelfareFun<T> implements Function<WrapperWelfare<T>, T> {
    @Override
    public T apply(WrapperWelfare<T> tWrapperWelfare) throws Exception {
        if (tWrapperWelfare.results!=null){
            return tWrapperWelfare.results;
        }else {
            return (T)new Object();
        }
    }

}
