package com.belnevia.solrifen.user.bean;

/**
 * Whether a feature is open and how many chances are left.
 */
public class SetupBean {
    public boolean isOpen;
    public int count;
}
