// Stand-in for the Baidu map SDK (not served by a registry): the map is a plain View keeping its overlays, no tiles.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
