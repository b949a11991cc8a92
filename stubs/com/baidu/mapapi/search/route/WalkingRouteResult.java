// Stand-in for the Baidu search SDK (not served by a registry): no server, every search answers with an error result.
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
