// Stand-in for the Baidu location SDK (not served by a registry): reports the last known Android location, or no fix.
package com.baidu.location;

import com.baidu.mapapi.search.core.Places;

/** One location report: coordinates, accuracy, kind of fix; the address of a kept place nearby when one was asked for (else null). */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private float direction = -1;
    private float speed;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    private String addrStr;

    public BDLocation() {
    }

    BDLocation(int locType, double latitude, double longitude, float radius, float direction, float speed) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.direction = direction;
        this.speed = speed;
    }

    void setAddress(Places.Place place) {
        province = place.province;
        city = place.city;
        district = place.district;
        street = place.street;
        streetNumber = place.streetNumber;
        addrStr = place.address();
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public float getSpeed() {
        return speed;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
