package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: a maker product was published. isInner tells a product sold inside the school.
 */
public class MakerApplySucessEvent {
    public boolean isInner;

    public MakerApplySucessEvent(boolean isInner) {
        this.isInner = isInner;
    }
}
