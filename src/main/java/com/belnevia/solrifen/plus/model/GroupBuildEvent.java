package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: a contact group was created, so group lists reload.
 */
public class GroupBuildEvent {
}
