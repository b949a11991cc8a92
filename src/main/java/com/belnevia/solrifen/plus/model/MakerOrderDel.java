package com.belnevia.solrifen.plus.model;

import java.util.List;

public class MakerOrderDel {
    private String orderId;

    public MakerOrderDel(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
