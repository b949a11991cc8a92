package com.solvelor.hyrun.entity;

public class HYRunRecordResultEntity {
    public static class AchievementsBean {}
}
