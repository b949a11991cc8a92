package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: the user followed a topic, so the followed list reloads.
 */
public class FollowTalkEvent {
}
