package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: a fresh (or a consult article, isConsult) was collected or uncollected.
 */
public class CollectEvent {
    public boolean isCollect;
    public String freshId;
    public boolean isConsult;
}
