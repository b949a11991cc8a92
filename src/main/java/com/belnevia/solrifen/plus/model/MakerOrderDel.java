package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: the order orderId was deleted.
 */
public class MakerOrderDel {
    private String orderId;

    public MakerOrderDel(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
