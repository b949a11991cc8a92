/*
 * Builds an AMap camera update that frames a whole recorded route. Each path point is converted
 * from WGS-84 to GCJ-02, and the extreme latitudes and longitudes are tracked. The four corners of
 * that box then feed a LatLngBounds with 80dp of padding.
 */
package com.solvelor.hyrun.tools;

import android.content.Context;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.taltevan.motion.runcore.model.SimpleCoodinates;
import com.taltevan.motion.runcore.utils.EvilTransform;
import com.taltevan.motion.runcore.utils.SystemUtils;
import com.solvelor.hyrun.entity.HYPathPoint;

import java.util.List;

public class HYRunMapUtils {


    /**
     * 创建高德地图latlngbound
     */
    public static CameraUpdate createLatLngBounds(Context context, List<HYPathPoint> list) {
        // These start values lie outside any real coordinate, so the first converted point always
        // replaces all four.
        double maxlat = -361;
        double minlat = 361;
        double maxlon = -361;
        double minlon = 361;

        if (list != null) {
            for (HYPathPoint hyPathPoint : list) {
                SimpleCoodinates coodinates = EvilTransform.wgs84ToGcj02(hyPathPoint.getLat(), hyPathPoint.getLon());
                LatLng num = new LatLng(coodinates.getLat(), coodinates.getLon());
                if (maxlon < num.longitude) maxlon = num.longitude;
                if (minlon > num.longitude) minlon = num.longitude;
                if (maxlat < num.latitude) maxlat = num.latitude;
                if (minlat > num.latitude) minlat = num.latitude;
            }
        }

        // If maxlon is still at its start value, no point was seen (null or empty list), so there
        // are no bounds and the caller gets null.
        if (maxlon < -360) {
            return null;
        }

        // The four corners of the box. For example, lat 30..31 and lon 120..121 give (31,121),
        // (31,120), (30,121) and (30,120), so the built bounds span exactly the min and max of the
        // route.
        SimpleCoodinates ltCoodinates = new SimpleCoodinates(maxlat, maxlon);
        SimpleCoodinates rtCoodinates = new SimpleCoodinates(maxlat, minlon);
        SimpleCoodinates lbCoodinates = new SimpleCoodinates(minlat, maxlon);
        SimpleCoodinates rbCoodinates = new SimpleCoodinates(minlat, minlon);

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds.Builder()
                        .include(new LatLng(ltCoodinates.getLat(), ltCoodinates.getLon()))
                        .include(new LatLng(rtCoodinates.getLat(), rtCoodinates.getLon()))
                        .include(new LatLng(lbCoodinates.getLat(), lbCoodinates.getLon()))
                        .include(new LatLng(rbCoodinates.getLat(), rbCoodinates.getLon()))
                        .build(), SystemUtils.dp2px(context, 80));

        return cameraUpdate;

    }
}
