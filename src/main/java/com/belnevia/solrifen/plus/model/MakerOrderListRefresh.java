package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: the order orderId changed status; statusDesc is the text to show.
 */
public class MakerOrderListRefresh {
    private String orderId;
    private String status;
    private String statusDesc;

    public MakerOrderListRefresh(String orderId, String status, String statusDesc) {
        this.orderId = orderId;
        this.status = status;
        this.statusDesc = statusDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
