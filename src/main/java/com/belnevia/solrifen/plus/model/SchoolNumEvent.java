package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: the number of school accounts the user manages.
 */
public class SchoolNumEvent {
    public int schoolNum;
}
