// Stand-in for the Baidu search SDK (not served by a registry): no server; suggestions come from the few places it keeps (Places), a walk goes straight from start to end, geocoding finds the kept place at the address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.NoServer;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

/** Address to point lookup: the kept place at the address in the city; RESULT_NOT_FOUND when none is. */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Sends the lookup; the listener gets the result on the main thread. */
    public boolean geocode(final GeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        NoServer.answer(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    Places.Place place = Places.located(option.address, option.city);
                    listener.onGetGeoCodeResult(place == null ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.address, null)
                            : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.address, place.point));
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
