package com.solvelor.hyrun.entity;

public class HYRunAppealEntity {
    public static class ListBean {}
}
