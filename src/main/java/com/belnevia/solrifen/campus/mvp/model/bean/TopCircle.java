package com.belnevia.solrifen.campus.mvp.model.bean;

import java.util.List;

/**
 * Row of top circles shown above the school feed.
 */
public class TopCircle {
    public List<Circle> circles;
}
