// Stand-in for the Baidu map SDK (not served by a registry): the map is a plain View keeping its overlays, no tiles.
package com.baidu.mapapi.map;

/** A marker image, named by its drawable resource. */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
