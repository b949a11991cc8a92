/*
 * Carries a single total count, fixed at construction.
 */
package com.belnevia.solrifen.plus.model;

public class VoteTotalEvent {
    public int totalNum;

    public VoteTotalEvent(int totalNum) {
        this.totalNum = totalNum;
    }
}
