/*
 * Carries the deleted post's id in a public, mutable field that has no getter.
 */
package com.belnevia.solrifen.user.bean.event;

/**
 * A post was deleted.
 */
public class DelFreshEvent {
    public String freshId;

    public DelFreshEvent() {
    }

    public DelFreshEvent(String freshId) {
        this.freshId = freshId;
    }
}
