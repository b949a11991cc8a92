/*
 * Plain holder whose only data is a talk id.
 */
package com.belnevia.solrifen.plus.model;

public class UnFollowTalkEvent {
    public String talkId;
}
