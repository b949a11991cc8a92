/*
 * Mutable holder of two int, two double and one long values, with plain getters and setters and no
 * logic of its own.
 */
package com.solvelor.hyrun.entity;

public class HYKmsEntity {

    private int d;
    /**
     * Stored as an int, so callers must convert any fractional value before calling setKm.
     */
    private int km;
    private double lat;
    private double lon;
    private long t;

    public void setD(int d) {
        this.d = d;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setT(long t) {
        this.t = t;
    }

    public int getD() {
        return d;
    }

    public int getKm() {
        return km;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public long getT() {
        return t;
    }
}
