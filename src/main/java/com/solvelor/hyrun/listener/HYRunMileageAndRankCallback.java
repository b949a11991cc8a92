package com.solvelor.hyrun.listener;

/**
 * The user's mileage (metres) and day, week and month ranks.
 */
public interface HYRunMileageAndRankCallback {
    void onSuccess(int mileage, int dayRank, int weekRank, int monthRank);

    void onError(Throwable e);
}
