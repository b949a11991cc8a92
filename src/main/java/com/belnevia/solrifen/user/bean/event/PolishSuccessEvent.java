package com.belnevia.solrifen.user.bean.event;

/**
 * A tao item was polished (moved to the top).
 */
public class PolishSuccessEvent {
}
