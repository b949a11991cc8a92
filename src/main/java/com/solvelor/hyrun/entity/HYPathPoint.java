package com.solvelor.hyrun.entity;

/**
 * A point of a task's route (start point or a point to pass): position in WGS-84, name, radius in metres within which it counts as reached, start marks the start point.
 */
public class HYPathPoint {
    private double lat;
    private double lon;
    private String name;
    private int radius;
    private boolean start;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isStart() {
        return start;
    }
}
