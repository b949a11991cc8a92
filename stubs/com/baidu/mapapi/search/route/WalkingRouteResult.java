// Stand-in for the Baidu search SDK (not served by a registry): no server; suggestions come from the few places it keeps (Places), a walk goes straight from start to end, geocoding finds the kept place at the address.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private final List<WalkingRouteLine> routeLines = new ArrayList<>();

    public WalkingRouteResult(ERRORNO error) {
        super(error);
    }

    /** The routes found; empty when the search failed. */
    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }
}
