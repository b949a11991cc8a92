// Stand-in for the Baidu search SDK (not served by a registry): no server, every search answers with an error result.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private String address;
    private LatLng location;

    public GeoCodeResult(ERRORNO error, String address) {
        super(error);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    /** The found point; null when the search failed. */
    public LatLng getLocation() {
        return location;
    }
}
