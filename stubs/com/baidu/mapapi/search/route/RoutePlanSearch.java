// Stand-in for the Baidu search SDK (not served by a registry): no server; suggestions come from the few places it keeps (Places), a walk goes straight from start to end, geocoding finds the kept place at the address.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.NoServer;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Arrays;

/** Route planning; without a street map a walking route is the straight line from start to end. */
public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Sends the search; the listener gets the straight walking route on the main thread. */
    public boolean walkingSearch(final WalkingRoutePlanOption option) {
        if (destroyed || option == null || option.from == null || option.to == null) {
            return false;
        }
        NoServer.answer(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    WalkingRouteResult result = new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR);
                    result.getRouteLines().add(new WalkingRouteLine(option.from, option.to,
                            Arrays.asList(option.from.getLocation(), option.to.getLocation())));
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
