/*
 * Holds a walking route read by Gson from the plain answer of getGDWalk, which has no code/msg
 * envelope. A route holds paths, each path holds steps, and each step holds one polyline text; any
 * level the service leaves out stays null.
 */
package com.solvelor.hyrun.entity;

import java.util.List;

/**
 * A walking route (map service answer): route, paths and steps with their polylines.
 */
public class HYRunWalkResultEntity {
    private RouteBean route;

    public RouteBean getRoute() {
        return route;
    }

    public static class RouteBean {
        private List<PathsBean> paths;

        public List<PathsBean> getPaths() {
            return paths;
        }

        public static class PathsBean {
            private List<StepsBean> steps;

            public List<StepsBean> getSteps() {
                return steps;
            }

            public static class StepsBean {
                private String polyline; // "lng,lat;lng,lat;..."

                public String getPolyline() {
                    return polyline;
                }
            }
        }
    }
}
