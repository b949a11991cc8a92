/*
 * Mutable event pairing a userId with a focused flag; both are public with no defaults.
 */
package com.belnevia.solrifen.user.bean.event;

public class FocusEvent {
    public boolean isFocused;
    public String userId;
}
