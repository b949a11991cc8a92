/*
 * Holds one point with latitude lat, longitude lon and three further values a, t and s, and can
 * travel between Android components as a Parcelable. writeToParcel writes a, lat, lon, t and s in
 * that order, and the Parcel constructor reads them back in the same order with matching types.
 */
package com.solvelor.hyrun.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HYRunPathEntity implements Parcelable {
    private int a;
    private double lat;//纬度
    private double lon;//经度
    private long t;
    private int s;

    public HYRunPathEntity() {
    }

    protected HYRunPathEntity(Parcel in) {
        this.a = in.readInt();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.t = in.readLong();
        this.s = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.a);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeLong(this.t);
        dest.writeInt(this.s);
    }

    public void setA(int a) {
        this.a = a;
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

    public int getA() {
        return a;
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

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    /**
     * Prints all five fields; a default object gives HYRunPathEntity{a=0, lat=0.0, lon=0.0, t=0,
     * s=0}.
     */
    @Override
    public String toString() {
        return "HYRunPathEntity{" +
                "a=" + a +
                ", lat=" + lat +
                ", lon=" + lon +
                ", t=" + t +
                ", s=" + s +
                '}';
    }

    /**
     * Android uses this static CREATOR to rebuild points from a Parcel, for example one point per
     * entry when a typed list is read.
     */
    public static final Creator<HYRunPathEntity> CREATOR = new Creator<HYRunPathEntity>() {
        @Override
        public HYRunPathEntity createFromParcel(Parcel source) {
            return new HYRunPathEntity(source);
        }

        @Override
        public HYRunPathEntity[] newArray(int size) {
            return new HYRunPathEntity[size];
        }
    };
}
