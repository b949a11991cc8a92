// Stand-in for the Baidu search SDK (not served by a registry): no server; suggestions come from the few places it keeps (Places), a walk goes straight from start to end, geocoding finds the kept place at the address.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** One walking route: its start, end and the points between. */
public class WalkingRouteLine {
    private final PlanNode starting;
    private final PlanNode terminal;
    private final List<LatLng> points;

    public WalkingRouteLine(PlanNode starting, PlanNode terminal, List<LatLng> points) {
        this.starting = starting;
        this.terminal = terminal;
        this.points = points == null ? new ArrayList<LatLng>() : points;
    }

    public PlanNode getStarting() {
        return starting;
    }

    public PlanNode getTerminal() {
        return terminal;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
