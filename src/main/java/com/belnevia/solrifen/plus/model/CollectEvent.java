package com.belnevia.solrifen.plus.model;

import java.util.List;

public class CollectEvent {
    public boolean isCollect;
    public String freshId;
    public boolean isConsult;
}
