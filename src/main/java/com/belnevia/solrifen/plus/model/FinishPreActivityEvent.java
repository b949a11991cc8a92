package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: close the previous page of the expand feature.
 */
public class FinishPreActivityEvent {
}
