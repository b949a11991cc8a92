package com.solvelor.hyrun.tools;

/**
 * Great-circle distance between two points (haversine on a sphere of the mean earth radius).
 */
public class HYMapDistance {

    private static final double EARTH_RADIUS = 6371008.8;

    /** Distance in metres between (lat1, lon1) and (lat2, lon2), in degrees. */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
