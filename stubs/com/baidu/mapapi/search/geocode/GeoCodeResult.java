// Stand-in for the Baidu search SDK (not served by a registry): no server; suggestions come from the few places it keeps (Places), a walk goes straight from start to end, geocoding finds the kept place at the address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private String address;
    private LatLng location;

    public GeoCodeResult(ERRORNO error, String address, LatLng location) {
        super(error);
        this.address = address;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    /** The found point; null when the search failed. */
    public LatLng getLocation() {
        return location;
    }
}
