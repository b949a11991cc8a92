package com.solvelor.hyrun.entity;

public class HYRunWalkResultEntity {
    public static class RouteBean {}
}
