package com.belnevia.solrifen.plus.model;

import java.util.List;

public class ChartFlow {
    private String desc;
    private boolean lightUp;

    public String getDesc() {
        return desc;
    }

    public boolean getLightUp() {
        return lightUp;
    }
}
