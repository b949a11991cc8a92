package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: the user's expand (make friends) data changed.
 */
public class ExpandModifyEvent {
}
