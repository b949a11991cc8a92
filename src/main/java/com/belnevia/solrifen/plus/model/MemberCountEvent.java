package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: members were removed from a tribe, so the member count reloads.
 */
public class MemberCountEvent {
}
