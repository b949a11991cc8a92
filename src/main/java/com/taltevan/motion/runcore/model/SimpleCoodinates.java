/*
 * A mutable latitude/longitude pair that can be serialized, copied and subtracted.
 */
package com.taltevan.motion.runcore.model;

import java.io.Serializable;

/**
 * 简单坐标,纬度,经度
 */
public class SimpleCoodinates implements Serializable {
    private static final long serialVersionUID = 1L;

    // 纬度
    public double latitude;
    // 经度
    public double longitude;

    /**
     * Leaves both fields at 0.0.
     */
    public SimpleCoodinates() {

    }

    public SimpleCoodinates(double _latitude, double _longtitude) {
        this.latitude = _latitude;
        this.longitude = _longtitude;
    }

    /**
     * Copies the two values through the getters; a null argument throws NullPointerException.
     */
    public SimpleCoodinates(SimpleCoodinates cood) {
        this.latitude = cood.getLat();
        this.longitude = cood.getLon();
    }

    public double getLat() {
        return this.latitude;
    }

    public double getLon() {
        return this.longitude;
    }

    public void setLat(double lat) {
        this.latitude = lat;
    }

    public void setLon(double lon) {
        this.longitude = lon;
    }

    /**
     * Returns a new point holding the component-wise difference and leaves both operands
     * unchanged. For example, (30.5, 120.2) minus (30.0, 120.0) gives about (0.5, 0.2), subject to
     * floating-point rounding. No wrap-around is applied at ±180 longitude.
     */
    public SimpleCoodinates subtract(SimpleCoodinates cood) {
        double lat = this.getLat() - cood.getLat();
        double lon = this.getLon() - cood.getLon();

        return new SimpleCoodinates(lat, lon);
    }

    @Override
    public String toString() {
        return "SimpleCoodinates{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
