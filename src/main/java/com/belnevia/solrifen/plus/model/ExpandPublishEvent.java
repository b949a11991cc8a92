package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: a sticker was published on the expand (make friends) page.
 */
public class ExpandPublishEvent {
}
