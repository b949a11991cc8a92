package com.belnevia.solrifen.plus.model;

import java.util.List;

public class MakerOrderDone {
    private boolean accept;
    private String orderId;

    public boolean isAccept() {
        return accept;
    }

    public String getOrderId() {
        return orderId;
    }
}
