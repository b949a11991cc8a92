package com.solvelor.hyrun.tools.hyrun;

import com.amap.api.maps.model.LatLng;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The buffer around a run track: both sides of the track shifted sideways by a radius.
 */
public class HyRunRouteUtil {

    private static final double METRES_PER_DEGREE = 111320.0;

    /**
     * Returns {left side, right side} (each an ArrayList of LatLng, in track order) of the track
     * shifted by radius metres to the left and to the right of each point's heading; left, then
     * right reversed, closes a ring around the track. Points without a fix (latitude below -90)
     * are skipped; fewer than two points give two empty lists.
     */
    public static Object[] getBufferLine(List<HYMotionPathPoint> points, double radius) {
        ArrayList<LatLng> left = new ArrayList<>();
        ArrayList<LatLng> right = new ArrayList<>();
        List<HYMotionPathPoint> valid = new ArrayList<>();
        if (points != null) {
            for (HYMotionPathPoint p : points) {
                if (p != null && p.point_lat >= -90 && p.point_lat <= 90) {
                    valid.add(p);
                }
            }
        }
        if (valid.size() < 2) {
            return new Object[]{left, right};
        }
        for (int i = 0; i < valid.size(); i++) {
            HYMotionPathPoint a = valid.get(i == 0 ? 0 : i - 1);
            HYMotionPathPoint b = valid.get(i == 0 ? 1 : i);
            HYMotionPathPoint p = valid.get(i);
            double cosLat = Math.cos(Math.toRadians(p.point_lat));
            // heading in a local metric frame: x east, y north
            double dx = (b.point_lon - a.point_lon) * METRES_PER_DEGREE * cosLat;
            double dy = (b.point_lat - a.point_lat) * METRES_PER_DEGREE;
            double len = Math.sqrt(dx * dx + dy * dy);
            if (len == 0) {
                dx = 0;
                dy = 1;
                len = 1;
            }
            // unit normal to the left of the heading
            double nx = -dy / len;
            double ny = dx / len;
            double dLat = ny * radius / METRES_PER_DEGREE;
            double dLon = cosLat == 0 ? 0 : nx * radius / (METRES_PER_DEGREE * cosLat);
            left.add(new LatLng(p.point_lat + dLat, p.point_lon + dLon));
            right.add(new LatLng(p.point_lat - dLat, p.point_lon - dLon));
        }
        return new Object[]{left, right};
    }
}
