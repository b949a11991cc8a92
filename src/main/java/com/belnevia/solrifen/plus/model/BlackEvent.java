package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: the black list changed.
 */
public class BlackEvent {
}
