/*
 * Shifts latitude/longitude pairs between the two datums with one offset function, delta, shared
 * by both directions. wgs84ToGcj02 adds the offset computed at its input, and gcj02ToWgs84
 * subtracts the offset computed at its own input, which is already a shifted point; that is where
 * the small error comes from. Both directions return points outside a fixed latitude/longitude box
 * unchanged. isPoint does not depend on the conversion.
 */
package com.taltevan.motion.runcore.utils;

import com.taltevan.motion.runcore.model.SimpleCoodinates;

import java.util.List;

/**
 * Conversion between WGS-84 (GPS) and GCJ-02 (the coordinates of AMap in mainland China), with the
 * published offset formula (Krasovsky ellipsoid); points outside China are left as they are.
 * gcj02ToWgs84 is the approximate inverse (error of a metre or two). Also a point-in-polygon test.
 */
public class EvilTransform {

    /**
     * Constants used in delta to turn the offsets from transformLat and transformLon into degrees.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static SimpleCoodinates wgs84ToGcj02(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new SimpleCoodinates(lat, lon);
        }
        double[] d = delta(lat, lon);
        return new SimpleCoodinates(lat + d[0], lon + d[1]);
    }

    public static SimpleCoodinates gcj02ToWgs84(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new SimpleCoodinates(lat, lon);
        }
        double[] d = delta(lat, lon);
        return new SimpleCoodinates(lat - d[0], lon - d[1]);
    }

    /**
     * Whether the point lies inside the polygon (ray casting over latitude/longitude; the last
     * vertex joins the first).
     */
    public static boolean isPoint(SimpleCoodinates point, List<SimpleCoodinates> polygon) {
        // A null point, a null list, or fewer than three vertices gives false.
        if (point == null || polygon == null || polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        double x = point.getLon();
        double y = point.getLat();
        // j trails i by one vertex and starts at the last one, so the pass tests every edge j–i,
        // including the closing edge.
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double xi = polygon.get(i).getLon();
            double yi = polygon.get(i).getLat();
            double xj = polygon.get(j).getLon();
            double yj = polygon.get(j).getLat();
            // Toggles each time a ray from the point toward larger longitude crosses an edge. The
            // first test keeps only edges that straddle the point's latitude, which also keeps yj
            // - yi from being zero. Example: a point at lat 1, lon 1 in the square with corners at
            // 0 and 2 crosses only the edge at lon 2, so inside is true.
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * A plain rectangle of latitude and longitude; every point inside it gets shifted.
     */
    private static boolean outOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double[] delta(double lat, double lon) {
        // The offset formulas take the point relative to longitude 105 and latitude 35, in
        // degrees.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Scales each offset by a latitude-dependent radius, north–south for latitude and
        // east–west (with the cosine) for longitude, so the result is in degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }

    /**
     * A fixed sum of polynomial and sine terms in the shifted coordinates; delta scales the
     * result.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
