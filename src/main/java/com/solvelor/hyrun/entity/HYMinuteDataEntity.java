package com.solvelor.hyrun.entity;

/**
 * Data of one minute of a run, for the charts: d the minute, s speed, a/b/c the other measured values of that minute.
 */
public class HYMinuteDataEntity {
    private int d;
    private double s;
    private double a;
    private double b;
    private double c;

    public int getD() {
        return d;
    }

    public double getS() {
        return s;
    }

    public double getA() {
        return a;
    }

    public double getB() {
        return b;
    }

    public double getC() {
        return c;
    }
}
