package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: the user changed the head wear.
 */
public class HeadWearUpdate {
}
