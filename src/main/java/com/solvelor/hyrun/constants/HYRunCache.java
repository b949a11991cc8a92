/*
 * Holds the latest run overview in memory. Storing one also pushes its total mileage into
 * HYRunInitManager's mileage/rank cache, and isEquals compares a new overview's seconds, mileage
 * and run count with the stored one.
 */
package com.solvelor.hyrun.constants;

import com.solvelor.hyrun.HYRunInitManager;
import com.solvelor.hyrun.entity.RunOverviewEntity;

public class HYRunCache {
    private static RunOverviewEntity overviewEntity;

    public static RunOverviewEntity getOverviewEntity() {
        return overviewEntity;
    }

    public static void setOverviewEntity(RunOverviewEntity entity) {
        overviewEntity = entity;
        HYRunInitManager.upDataMinleageAndRank(entity);
    }

    public static boolean isEquals(RunOverviewEntity entity) {
        // Returns false while nothing is stored; entity itself must not be null.
        if (overviewEntity != null && overviewEntity.getTotalSeconds() == entity.getTotalSeconds() && overviewEntity.getTotalMileage() == entity.getTotalMileage() && overviewEntity.getTotalTimes() == entity.getTotalTimes()) {
            return true;
        }
        return false;
    }

    public static boolean MainEnter = false;
    public static boolean MySportEnter = false;
}
