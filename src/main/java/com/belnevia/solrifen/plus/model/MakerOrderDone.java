package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: the user chose to accept (accept true) or reject an order from the order list.
 */
public class MakerOrderDone {
    private String orderId;
    private boolean accept;

    public MakerOrderDone(String orderId, boolean accept) {
        this.orderId = orderId;
        this.accept = accept;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isAccept() {
        return accept;
    }
}
