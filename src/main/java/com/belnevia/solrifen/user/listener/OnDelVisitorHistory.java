package com.belnevia.solrifen.user.listener;

/**
 * Delete one visit record; pos is its index in the visitor list.
 */
public interface OnDelVisitorHistory {

    void delVisitorHistory(int pos);
}
